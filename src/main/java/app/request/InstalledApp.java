/*
 * Plain mutable holder pairing a package name with its first install time.
 */
package app.request;

/**
 * 已安装应用
 */
public class InstalledApp {
    public String packageName;
    public long firstInstallTime;
}
