package unnamed;

public interface NodeChain {
}
