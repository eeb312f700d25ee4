package com.pelmeren.studio.casdatre.parcelle.model

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.text.format.DateUtils
import app.clickupload.ClickUploadTask
import app.completable.CreateCompletable
import app.completable.ObserveOnObserver
import app.completable.SubscribeOnObserver
import app.disposables.DisposableRefs
import app.mainthread.MainThreadScheduler
import app.mortgage.ClickResultHandler
import app.observers.CallbackObserver
import app.plugins.ErrorHooks
import app.schedulers.SchedulerPool
import app.util.CommonHelpers
import org.json.JSONObject
import java.net.URL
import java.util.Calendar
import java.util.Objects

/**
 * Blocks on a network read, so it must not run on the main thread.
 */
fun Context.getTodayClicks(): List<Calendar> {
    // Falls back to Build.SERIAL when ANDROID_ID is null.
    val deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)?: Build.SERIAL
    val clickResponse = URL("https://click-counter.example/clicks/$deviceId.json").readText()
    // Expects a bracketed list, such as "[12, 34]" giving 12 and 34. An empty or "null" body gives
    // no clicks. A non-numeric element makes toLong throw.
    val clicks = if(clickResponse != "" && clickResponse != "null")
        clickResponse.substring(1, clickResponse.length - 1)
        .split(",").map { t -> t.trim().toLong() } else listOf()
    return clicks.map {
            val date = Calendar.getInstance()
            date.timeInMillis = it.toString().toLong()
            return@map date
        }.filter {
            // Keeps only timestamps that fall on the current day in the device time zone.
            return@filter DateUtils.isToday(it.timeInMillis)
        }
}


fun Context.registerClick(): Boolean {
    val deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)?: Build.SERIAL
    // Builds a JSON object keyed "0", "1" and so on. With two clicks today, they go under "0" and
    // "1", and the current time goes under "2".
    val body = {
        val jsonBody = JSONObject()
        val clicks = getTodayClicks()
        for((index, click) in clicks.withIndex()) {
            jsonBody.put(index.toString(), click.timeInMillis)
        }
        jsonBody.put(clicks.size.toString(), Calendar.getInstance().timeInMillis)
    }
    val request = ClickUploadTask(this, deviceId, body)
    val completable = CreateCompletable(request)
    val ioScheduler = SchedulerPool.io
    // Throws NullPointerException with "scheduler is null" if no IO scheduler exists.
    Objects.requireNonNull(ioScheduler, "scheduler is null")
    val mainScheduler = MainThreadScheduler.get()
    val callbackObserver = CallbackObserver(ClickResultHandler.instance, ClickCompletionHandler.instance)
    // Wire the upload through the scheduler chain and start it
    try {
        // Results are delivered on the main thread, while the subscription runs on the IO
        // scheduler.
        val observeOnObserver = ObserveOnObserver(callbackObserver, mainScheduler)
        try {
            val subscribeOnObserver = SubscribeOnObserver(observeOnObserver, completable)
            observeOnObserver.onSubscribe(subscribeOnObserver)
            val disposable = ioScheduler.scheduleDirect(subscribeOnObserver)
            DisposableRefs.replace(subscribeOnObserver.task, disposable)
            // True means the upload was scheduled, not that it succeeded.
            return true
        } catch (e: NullPointerException) {
            // A NullPointerException is rethrown unchanged.
            throw e
        } catch (e: Throwable) {
            // Other non-fatal errors are reported and then wrapped as the cause of a
            // NullPointerException. That makes it the only exception type thrown out.
            CommonHelpers.throwIfFatal(e)
            ErrorHooks.onError(e)
            val npe = NullPointerException("Actually not, but can't pass out an exception otherwise...")
            npe.initCause(e)
            throw npe
        }
    } catch (e: NullPointerException) {
        throw e
    } catch (e: Throwable) {
        CommonHelpers.throwIfFatal(e)
        ErrorHooks.onError(e)
        val npe = NullPointerException("Actually not, but can't pass out an exception otherwise...")
        npe.initCause(e)
        throw npe
    }
}
