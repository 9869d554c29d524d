package app.request;

/**
 * 模拟器检测的接收方：有接收方时检测结果保存为"IS_EMULATOR"
 */
public interface EmulatorListener {
}
