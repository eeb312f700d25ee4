/*
 * Keeps a per-device click log on a server. getTodayClicks blocks while it reads the device's list
 * of millisecond timestamps and keeps only those that fall on today. registerClick hands
 * ClickUploadTask a body lambda that builds today's clicks plus the current time. It then runs the
 * upload as a Completable on the IO scheduler and delivers the result on the main thread to
 * ClickResultHandler.instance.
 */
package com.pelmeren.studio.casdatre.parcelle.model

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.text.format.DateUtils
import app.clickupload.ClickUploadTask
import app.mortgage.ClickResultHandler
import app.settings.ServiceSettings
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.Exceptions
import io.reactivex.internal.observers.CallbackCompletableObserver
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import java.net.URL
import java.util.Calendar
import java.util.Objects

fun Context.getTodayClicks(): List<Calendar> {
    // Uses ANDROID_ID when it is available, otherwise Build.SERIAL.
    val deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)?: Build.SERIAL
    // readText reads synchronously on the calling thread, and a network or HTTP failure surfaces
    // as an IOException.
    val clickResponse = URL(ServiceSettings.url("https://click-counter.example/clicks/$deviceId.json")).readText()
    // Expects a bracketed list, such as "[12, 34]" giving 12 and 34. An empty or "null" body, or
    // an empty list "[]", gives no clicks. A non-numeric element makes toLong throw.
    val clicks = if(clickResponse != "" && clickResponse != "null")
        clickResponse.substring(1, clickResponse.length - 1)
        .split(",").filter { t -> t.isNotBlank() }.map { t -> t.trim().toLong() } else listOf()
    return clicks.map {
            val date = Calendar.getInstance()
            date.timeInMillis = it.toString().toLong()
            return@map date
        }.filter {
            // DateUtils.isToday compares against the current day in the device's time zone.
            return@filter DateUtils.isToday(it.timeInMillis)
        }
}

fun Context.registerClick(): Boolean {
    val deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)?: Build.SERIAL
    val body = {
        val jsonBody = JSONObject()
        val clicks = getTodayClicks()
        for((index, click) in clicks.withIndex()) {
            // The keys are the list positions as strings, so for today's clicks t0 and t1 the body
            // becomes {"0":t0,"1":t1,"2":now}, with the new click under the next index.
            jsonBody.put(index.toString(), click.timeInMillis)
        }
        jsonBody.put(clicks.size.toString(), Calendar.getInstance().timeInMillis)
    }
    val request = ClickUploadTask(this, deviceId, body)
    val completable = Completable.create(request)
    val ioScheduler = Schedulers.io()
    Objects.requireNonNull(ioScheduler, "scheduler is null")
    val mainScheduler = AndroidSchedulers.mainThread()
    // ClickResultHandler.instance receives any error, and NoOpRunnable.INSTANCE runs on
    // completion.
    val callbackObserver = CallbackCompletableObserver(ClickResultHandler.instance, NoOpRunnable.INSTANCE)
    // Wire the upload through the scheduler chain and start it
    try {
        val observeOn = completable.subscribeOn(ioScheduler).observeOn(mainScheduler)
        try {
            observeOn.subscribe(callbackObserver)
            // Returns true as soon as the subscription is made, before the upload finishes, and
            // the outcome goes only to the observer.
            return true
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            // Fatal JVM errors are rethrown as they are. Other errors are reported to
            // RxJavaPlugins and then rethrown as a NullPointerException whose cause is the real
            // error.
            Exceptions.throwIfFatal(e)
            RxJavaPlugins.onError(e)
            val npe = NullPointerException("Actually not, but can't pass out an exception otherwise...")
            npe.initCause(e)
            throw npe
        }
    } catch (e: NullPointerException) {
        throw e
    } catch (e: Throwable) {
        // The same wrapping covers failures while building the subscribeOn/observeOn chain.
        Exceptions.throwIfFatal(e)
        RxJavaPlugins.onError(e)
        val npe = NullPointerException("Actually not, but can't pass out an exception otherwise...")
        npe.initCause(e)
        throw npe
    }
}
