package com.renvanex.ymnsdk.sysfunc;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.renvanex.ymnsdk.feature.YmnPluginWrapper;
import com.renvanex.ymnsdk.feature.protocol.YFunction;
import com.renvanex.ymnsdk.feature.protocol.YPlugin;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Exposes system functions as named YFunction entries; each reports back through sendResult with
 * its own code (1105 to 1109) and a string payload or null.
 */
@YPlugin(entrance = YPlugin.Entrance.ACTIVITY, strategy = YPlugin.Policy.FORCE)
public class SysfuncInterface extends YmnPluginWrapper {


    public static final String TAG = "SysfuncInterface";

    @Override
    public String getPluginId() {
        return "15";
    }

    @Override
    public String getPluginName() {
        return "sysfunc";
    }

    @Override
    public int getPluginVersion() {
        return 2;
    }

    @Override
    public String getSdkVersion() {
        return "1.0.0";
    }

    @Override
    public void onInit(Context context) {
        super.onInit(context);
        SysfuncPlus.init(context);
    }

    public static final String SYSFUNC_FUNCTION_INSTALL_APK = "sysfunc_install_apk";
    @YFunction(name = SYSFUNC_FUNCTION_INSTALL_APK)
    public void installApk(String path) {
        SysfuncPlus.installApk(path);
    }

   public static final String SYSFUNC_FUNCTION_DELETE_APK= "sysfunc_delete_apk";
   @YFunction(name = SYSFUNC_FUNCTION_DELETE_APK)
   public void deleteApk(String path) { SysfuncPlus.deleteApk(path);}

    public static final String SYSFUNC_FUNCTION_COPY_CLIPBOARD = "sysfunc_copy_clipboard";
    @YFunction(name = SYSFUNC_FUNCTION_COPY_CLIPBOARD)
    public void copyClipbardo(final String str) {
        tryRunOnUiThreadOrJustRun(new Runnable() {

            @Override
            public void run() {
                SysfuncPlus.CopyToClipboard(str);
            }
        });
    }

    public static final String SYSFUNC_FUNCTION_GET_GPS= "sysfunc_get_gps";
    @YFunction(name = SYSFUNC_FUNCTION_GET_GPS)
    public void getCps(){
        tryRunOnUiThreadOrJustRun(new Runnable() {

            @Override
            public void run() {
                SysfuncPlus.GetLatitudeAndLongitude();
            }
        });
    }

    public static final String SYSFUNC_FUNCTION_IS_EMULATOR= "sysfunc_is_emulator";
    public static final int SYSFUNC_IS_EMULATOR = 1105;
    public static final int SYSFUNC_IS_PHONE = 1106;
    @YFunction(name = SYSFUNC_FUNCTION_IS_EMULATOR)
    public void isEmulator() {

        // Both outcomes send a null payload; only the code tells emulator from phone.
        boolean isEmulator = checkEmulator();
        if (isEmulator) {
            sendResult(SYSFUNC_IS_EMULATOR, null);
        } else {
            sendResult(SYSFUNC_IS_PHONE, null);
        }

    }

    public static final String SYSFUNC_FUNCTION_GET_CLIPBOARDCONTENT = "sysfunc_get_clipboardcontent";
    public static final int SYSFUNC_GET_CLIPBOARDCONTENT_SUCCESS = 1107;
    @YFunction(name = SYSFUNC_FUNCTION_GET_CLIPBOARDCONTENT)
    public void getClipboardcontent() {
        tryRunOnUiThreadOrJustRun(new Runnable() {
            @Override
            public void run() {
                String clipBoardContent = getClipBoardContent();
                Log.i(TAG, "clipBoardContent = " + clipBoardContent);

                sendResult(SYSFUNC_GET_CLIPBOARDCONTENT_SUCCESS, clipBoardContent);
            }
        });

    }

    public static final String SYSFUNC_FUNCTION_GET_BATTERY_LEVEL = "sysfunc_battery_level";
    public static final int SYSFUNC_GET_BATTERY_LEVEL_SUCCESS = 1108;
    @YFunction(name = SYSFUNC_FUNCTION_GET_BATTERY_LEVEL)
    public void getBatteryLevel() {

        // Passing a null receiver returns the sticky battery intent without registering anything.
        Intent batteryStatus = getContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, 100);

        // Integer percent from level and scale. For example, level 7 and scale 9 give 700 / 9 =
        // 77. If the extras are missing, the defaults 0 and 100 give 0.
        int batteryPct = level * 100 / scale;

        sendResult(SYSFUNC_GET_BATTERY_LEVEL_SUCCESS, String.valueOf(batteryPct));

    }

    public static final String SYSFUNC_FUNCTION_GET_NETWORK_LEVEL = "sysfunc_network_level";
    public static final int SYSFUNC_GET_NETWORK_LEVEL_SUCCESS = 1109;
    @YFunction(name = SYSFUNC_FUNCTION_GET_NETWORK_LEVEL)
    public void getNetLevel() {
        ConnectivityManager manager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWiFiNetworkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (mWiFiNetworkInfo != null && mWiFiNetworkInfo.isConnected()) {
            WifiManager wifiManager = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // A null BSSID means no access point is associated; in that case no result is sent at
            // all.
            if (wifiInfo.getBSSID() != null) {
                wifiInfo.getSSID();
                // With 6 levels the RSSI maps to 0..5.
                int signalLevel = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 6);
                wifiInfo.getLinkSpeed();
                sendResult(SYSFUNC_GET_NETWORK_LEVEL_SUCCESS, String.valueOf(signalLevel));
            }
        }
        else {
            final TelephonyManager telmanager = (TelephonyManager)getContext().getSystemService(Context.TELEPHONY_SERVICE);
            // The result arrives through this callback, not from getNetLevel itself; the listener
            // is removed after its first result.
            telmanager.listen(new PhoneStateListener(){
                @Override
                public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                    super.onSignalStrengthsChanged(signalStrength);
                    telmanager.listen(this, PhoneStateListener.LISTEN_NONE);

                    // Converts the GSM strength from ASU to dBm as 2 * asu - 113. For example, asu
                    // 20 gives -73 dBm. So on cellular, code 1109 carries dBm, while on Wi-Fi it
                    // carries a 0 to 5 level.
                    int signalDbm = signalStrength.getGsmSignalStrength() * 2 - 113; // -> dBm

                    sendResult(SYSFUNC_GET_NETWORK_LEVEL_SUCCESS, String.valueOf(signalDbm));
                }
            },PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);


        }
    }

    public boolean checkEmulator() {
        boolean result = false;

        // The do/while(false) lets each check break out on its first hit, so the order matters:
        // IMSI, driver file, phone number, operator name, then cpuinfo. Later checks, including
        // the process spawn in CheckCpuInfo, run only when every earlier one returned false.
        do {
            // check imsi ids
            if (result = CheckImsiIDS(getContext())) {
                Log.i(TAG, "CheckImsiIDS");
                break;
            }

            // check qemu driver file
            if (result = CheckQEmuDriverFile()) {
                Log.i(TAG, "CheckQEmuDriverFile");
                break;
            }

            // check phone number
            if (result = CheckPhoneNumber(getContext())) {
                Log.i(TAG, "CheckPhoneNumber");
                break;
            }

            // check OperatorName
            if (result = CheckOperatorNameAndroid(getContext())) {
                Log.i(TAG, "CheckOperatorNameAndroid");
                break;
            }

            if (result = CheckCpuInfo(getContext())) {
                Log.i(TAG, "CheckCpuInfo");
                break;
            }

        } while (false);

        return result;
    }

    public  boolean CheckQEmuDriverFile() {
        File driver_file = new File("/proc/tty/drivers");
        if(driver_file.exists() && driver_file.canRead()){
            // A /proc file reports length 0, so it is read to its end.
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            try {
                InputStream inStream = new FileInputStream(driver_file);
                byte[] buffer = new byte[1024];
                for (int n; (n = inStream.read(buffer)) > 0; ) {
                    data.write(buffer, 0, n);
                }
                inStream.close();
            } catch (FileNotFoundException e) {

                e.printStackTrace();
            } catch (IOException e) {

                e.printStackTrace();
            }

            //check qemu driver's feature
            String content = data.toString();
            // A match anywhere in the driver list counts. If the file is missing or unreadable,
            // the result is false.
            if(content.indexOf("goldfish")!=-1){
                return true;
            }
        }
        return false;
    }

    private String[] known_numbers = {
            "15555215554", "15555215556", "15555215558", "15555215560", "15555215562",
            "15555215564", "15555215566", "15555215568", "15555215570", "15555215572",
            "15555215574", "15555215576", "15555215578", "15555215580", "15555215582",
            "15555215584",
    };
    public  boolean CheckPhoneNumber(Context context) {
        boolean phoneResult = false;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        String phonenumber = telephonyManager.getLine1Number();
        Log.i(TAG, "phonenumber = " + phonenumber);

        for (String number : known_numbers) {
            // equalsIgnoreCase returns false for a null argument, so an unavailable line number
            // never matches.
            if (number.equalsIgnoreCase(phonenumber)) {
                phoneResult = true;
                break;
            }
        }
        return phoneResult;
    }



    public boolean CheckDeviceIDS(Context context)
    {
        try
        {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            String imei = tm.getDeviceId();
            Log.i(TAG, "imei = " + imei);

            if (imei != null && imei.equals("000000000000000"))
            {
                return true;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return false;
    }


    public  boolean CheckImsiIDS(Context context)
    {
        try
        {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi_ids = telephonyManager.getSubscriberId();
            Log.i(TAG, "imsi_ids = " + imsi_ids);

            // The literal is the receiver, so a null IMSI gives false instead of throwing.
            if (("310260000000000").equalsIgnoreCase(imsi_ids))
            {
                return true;
            }
        }

        catch (Exception e)
        {
            e.printStackTrace();
        }

        return false;
    }



    // basic build info
    public boolean CheckEmulatorBuild() {

        String BOARD = Build.BOARD;
        String BOOTLOADER = Build.BOOTLOADER;
        String BRAND = Build.BRAND;
        String DEVICE = Build.DEVICE;
        String HARDWARE = Build.HARDWARE;
        String MODEL = Build.MODEL;
        String PRODUCT = Build.PRODUCT;

        // A single matching field is enough to return true.
        if ("unknown".equals(BOARD)
                || "unknown".equals(BOOTLOADER)
                || "generic".equals(BRAND)
                || "generic".equals(DEVICE)
                || "sdk".equals(MODEL)
                || "sdk".equals(PRODUCT)
                || "goldfish".equals(HARDWARE)
                ) {
            return true;
        }
        return false;
    }

    public  boolean CheckOperatorNameAndroid(Context context)
    {
        try
        {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            String szOperatorName = telephonyManager.getNetworkOperatorName();

            // Lowercasing makes the match case-insensitive. A null name throws here, is caught
            // below, and counts as no match.
            if (szOperatorName.toLowerCase().equals("android"))
            {
                return true;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return false;
    }

        public static boolean CheckCpuInfo(Context context) {
            String cpuInfo = "";

            try {
                // Reads cpuinfo through a child cat process. On an IOException the string stays
                // empty and the check returns false.
                String[] args = {"/system/bin/cat", "/proc/cpuinfo"};
                ProcessBuilder cmd = new ProcessBuilder(args);

                Process process = cmd.start();
                final StringBuffer sbuff = new StringBuffer();
                String str = null;
                final BufferedReader reader = new BufferedReader(new InputStreamReader(
                        process.getInputStream(), "utf-8"));
                while ((str = reader.readLine()) != null) {

                    sbuff.append(str + "\n");

                }

                reader.close();

                String strInfo = sbuff.toString();
                // The text is lowercased first, so "Intel" or "AMD" in any case matches below.
                cpuInfo = strInfo.toLowerCase();

                Log.i(TAG, "CpuInfo = " + cpuInfo);
            } catch (IOException ex) {
                ex.printStackTrace();
            }

            if (cpuInfo != null) {
                if (cpuInfo.contains("intel")
                        || cpuInfo.contains("amd")) {
                    return true;
                }
            }

            return false;
        }

    public String getClipBoardContent(){
                // Stays empty when there is no clipboard service or no primary clip.
                String  ret="";
                ClipboardManager clipboardManager = (ClipboardManager)getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboardManager != null) {
                    if (clipboardManager.hasPrimaryClip()) {
                        ClipData clipData = clipboardManager.getPrimaryClip();
                        // Only the first clip item is read. If it has no text, the concatenation
                        // yields the string "null", not an empty string.
                        ClipData.Item clipText = clipData.getItemAt(0);
                        ret = "" + clipText.getText();
                    }
                }
                return ret;
            }
}
