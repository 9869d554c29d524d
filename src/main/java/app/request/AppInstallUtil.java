package app.request;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.mdid.iidentifier.ui.Bi;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 安装应用工具
 */
public abstract class AppInstallUtil {
    /**
     * 获取安装应用的信息
     */
    public static String collectUserApps(Context context) {
        try {
            // 安装应用列表
            ArrayList installedApps = new ArrayList();
            List installedAppInfo = context.getPackageManager().getInstalledPackages(0);
            for (int i = 0; i < installedAppInfo.size(); i++) {
                PackageInfo packageInfo = (PackageInfo) installedAppInfo.get(i);
                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) { // 非系统应用
                    InstalledApp installedApp = new InstalledApp();
                    installedApp.packageName = applicationInfo.packageName;
                    installedApp.firstInstallTime = packageInfo.firstInstallTime;
                    installedApps.add(installedApp);
                }
            }

            // 按首次安装时间排序
            Collections.sort(installedApps, new FirstInstallComparator());
            // 截取前N个包名
            List installedSort = installedApps;
            if (installedApps.size() >= 10) {
                installedSort = installedApps.subList(0, 10);
            }
            StringBuilder installedResult = new StringBuilder();
            for (int i = 0; i < installedSort.size(); i++) {
                InstalledApp installedSortApp = (InstalledApp) installedSort.get(i);
                installedResult.append(installedSortApp.packageName);
                installedResult.append(",");
            }
            String result = installedResult.substring(0, installedResult.toString().length() - 1);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("list", result);
            Bi.track("install_list", jsonObject);

            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 转换为指定格式的时间表示
     * 
     * @param timestamp
     *            时间戳
     * @return 时间戳转换结果
     */
    public static String formatTime(long timestamp) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(timestamp));
    }

    /**
     * 获取微信与本应用首次安装的时间间隔
     */
    public static long getInstallTimeGap(Context context) {
        // 微信包名
        String packageNameWX = "com.tencent.mm";

        try {
            // 微信包信息
            PackageManager pckMan = context.getPackageManager();
            PackageInfo packageInfoWX = pckMan.getPackageInfo(packageNameWX, 0);
            // 本应用包信息
            PackageInfo packageInfoMe = pckMan.getPackageInfo(context.getPackageName(), 0);

            // 相差时间单位ms
            long gap = packageInfoMe.firstInstallTime - packageInfoWX.firstInstallTime;

            Logger.log("RxHttp", "me " + formatTime(packageInfoMe.firstInstallTime) + " wx " + formatTime(packageInfoWX.firstInstallTime));

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("time", gap);
            Bi.track("weixin_install_time", jsonObject);

            return gap;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }
}
