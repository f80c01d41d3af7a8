package unnamed;

public interface PendingState {
    boolean isActive();

    NodeChain getJob();
}
