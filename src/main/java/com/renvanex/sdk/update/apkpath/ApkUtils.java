/*
 * Self-update helpers built around one APK path in the app's files directory. applyPatch rebuilds
 * a new APK from the installed one plus a patch, then accepts it only if its first signature
 * matches the installed package's. getNewerApkPath returns that APK's path only if it parses, has
 * a higher dotted version and a matching package name. installApk hands a path to the system
 * installer.
 */
package com.renvanex.sdk.update.apkpath;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

public final class ApkUtils {
  /**
   * Return codes: 1 means patched and the signatures match, -1 means a signature mismatch or an
   * unreadable new file, -2 means the patch step returned nonzero, and -3 means no installed APK
   * path was found.
   */
  public static int applyPatch(Context context, String newFile, String patchFile) {
        // 获取当前安装包的路径
        String oldFile = getApkSourcePath(context,context.getPackageName());
        // getApkSourcePath returns null when the package can't be found, which ends up here as -3.
        if (TextUtils.isEmpty(oldFile)) return -3;
        int ret = PatchUtils.patch(oldFile, newFile, patchFile);

        if (ret != 0) return -2;

        // 对新包和当前包的签名进行判断
        String newSignature;
        try {
            // If the new file can't be parsed, getPackageArchiveInfo gives null and the resulting
            // exception is caught as -1.
            Signature[] signatures = context.getPackageManager().getPackageArchiveInfo(newFile, PackageManager.GET_SIGNATURES).signatures;
            Signature signature = signatures.length > 0 ? signatures[0] : null;
            newSignature = (signature != null) ? signature.toCharsString() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        String curPackageName = context.getPackageName();

        String curSignature = null;
        // The current package's signature is found by scanning every installed package. Only the
        // first signature is compared, on both sides.
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(PackageManager.GET_SIGNATURES)) {
            if (info.packageName.equals(curPackageName)) {
                curSignature = info.signatures[0].toCharsString();
                break;
            }
        }

        // The result is 1 only when both signatures exist and are equal. A missing one on either
        // side gives -1.
        if (!TextUtils.isEmpty(newSignature) && !TextUtils.isEmpty(curSignature) && newSignature.equals(curSignature)) {
            return 1;
        }

        return -1;
    }
  /**
   * Returns the APK path, or "" when the file is missing, not newer, for another package, or when
   * any parse step throws.
   */
  public static String getNewerApkPath(Context context) {
      String strResult = "";
      long nApkVersion = 0;
      long nCurApkVersion = 0;
      String strApkPath = getApkFilePath(context);
      File file = new File(strApkPath);
      if(!file.exists())
      {
          return "";
      }
      try {
          String strCurVersionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
          String[] vals = strCurVersionName.split("[.]");
          for (int i = 0; i < vals.length; i++) {
              // Each dotted part is one base-1000 digit, for example "1.2.10" gives
              // ((1)*1000+2)*1000+10 = 1002010. The number of parts therefore counts, so "1.2"
              // gives 1002 while "1.1.0" gives 1001000.
              nCurApkVersion = nCurApkVersion * 1000 + Integer.parseInt(vals[i]);
          }
          String strVersionName = "";
          PackageInfo apkInfo = context.getPackageManager().getPackageArchiveInfo(strApkPath, PackageManager.GET_ACTIVITIES);
          if (apkInfo != null) {
              strVersionName = apkInfo.versionName;
          }
          // An unparsable archive leaves strVersionName as "". Splitting that gives [""], and
          // parseInt("") throws, so the result is "".
          vals = strVersionName.split("[.]");
          for (int i = 0; i < vals.length; i++) {
              nApkVersion = nApkVersion * 1000 + Integer.parseInt(vals[i]);
          }
          String strApkPackageName = "";
          PackageInfo mInfo = context.getPackageManager().getPackageArchiveInfo(strApkPath, PackageManager.GET_ACTIVITIES);
          if (mInfo != null) {
              ApplicationInfo appInfo = mInfo.applicationInfo;
              strApkPackageName = appInfo.packageName;// 得到安装包名称
          }
          Log.i("ApkUtils","nApkVersion = "+nApkVersion+" nCurApkVersion = "+nCurApkVersion+" apkPackageName="+strApkPackageName+" context.getPackageName() ="+context.getPackageName());
          // The archive's package name only has to end with the current package name.
          if ((nApkVersion > nCurApkVersion)&&(strApkPackageName.endsWith(context.getPackageName()))) {
              strResult = strApkPath;
          } else {
              strResult = "";
          }
      } catch (Exception e) {
          strResult = "";
      }
      return strResult;
  }


  private static String getApkSourcePath (Context context, String packageName) {
        String sourcePath = null;
        if (!TextUtils.isEmpty(packageName)) {
            try {
                sourcePath = context.getPackageManager().getApplicationInfo(packageName, 0).sourceDir;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return sourcePath;
    }

  /**
   * The path is <filesDir>/<packageName>.apk, and DownloadListener uses the same path as
   * applyPatch's output file.
   */
  public static String getApkFilePath(Context context) {
        return context.getFilesDir() + "/" + context.getPackageName() + ".apk";
    }

  
  public static void installApk(Context context, String strAPKPath) {
      try {
          File apkFile = new File(strAPKPath);
          // The file is made readable by all but writable only by its owner, so the external
          // installer can read a file in private storage. Any failure here is ignored.
          apkFile.setReadable(true, false);
          apkFile.setWritable(false, false);
          apkFile.setWritable(true, true);
      } catch (Exception ex) {
      }
      Intent intent = new Intent(Intent.ACTION_VIEW);
      // NEW_TASK lets a non-activity context such as a service start the installer. The read grant
      // lets the installer open a content URI.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
      // From Android 7 a file URI may not leave the app: the installer gets the APK through the
      // app's FileProvider (the manifest's "<package>.fileprovider").
      Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(strAPKPath)) : Uri.fromFile(new File(strAPKPath));
      intent.setDataAndType(uri, "application/vnd.android.package-archive");
      context.startActivity(intent);
  }
}
