package androidx.profileinstaller;

public final class DiagnosticsDelivery implements Runnable {
    public final int mode;
    public final Object target;
    public final int index;
    public final Object payload;

    /**
     * Always mode 2, which falls to the default branch of run.
     */
    public DiagnosticsDelivery(DeviceProfileWriter target, int index, Object payload) {
        this.mode = 2;
        this.target = target;
        this.index = index;
        this.payload = payload;
    }

    /**
     * Mode must be 0 or 1 here. Any other value reaches the writer branch.
     */
    public DiagnosticsDelivery(ProfileInstaller.DiagnosticsCallback target, int index, Object payload, int mode) {
        this.mode = mode;
        this.target = target;
        this.index = index;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ((ProfileInstaller.DiagnosticsCallback) this.target).onResultReceived(this.index, this.payload);
                return;
            case 1:
                ((ProfileInstaller.DiagnosticsCallback) this.target).onDiagnosticReceived(this.index, this.payload);
                return;
            default:
                // The writer's result callback (its private mDiagnostics and mExecutor) is not public in
                // profileinstaller and has no public equivalent, so this branch does nothing.
                return;
        }
    }
}
