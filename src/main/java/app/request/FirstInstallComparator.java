package app.request;

import java.util.Comparator;

/**
 * 安装应用的首次安装时间比较器
 */
public class FirstInstallComparator implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        return Long.compare(((InstalledApp) rhs).firstInstallTime, ((InstalledApp) lhs).firstInstallTime);
    }
}
