package services;

import java.util.concurrent.ThreadFactory;

/** Names the thread of the single-thread executor ProviderFactory provides. */
public enum PrimaryThreadFactory implements ThreadFactory {
    INSTANCE;

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "primary-executor");
    }
}
