/*
 * Tests the game's update flow under Robolectric. The installed APK's own bytes are published to
 * the update server as the old build, with a newer build 300 bytes longer. check_update then runs
 * UpdateService, which downloads and applies the patch and reports through YmnSdk's listener as
 * "code message" strings. Before each test, the package signature, the FileProvider paths, the
 * game activity and init_update are set up; results, service and both byte arrays belong to one
 * test.
 */
package com.renvanex.gxb;

import static com.renvanex.Wait.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.renvanex.FileProviderPaths;
import com.renvanex.demo.GameActivity;
import com.renvanex.sdk.update.apkpath.ApkUtils;
import com.renvanex.sdk.update.service.UpdateService;
import com.renvanex.ymnsdk.YmnSdk;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Scanner;

/** The game's gxb calls against the update server stand-in, the game installed from its own APK. */
@RunWith(RobolectricTestRunner.class)
public class GxbInterfaceTest {

	/**
	 * The signature given to the installed package; a release read with another signer ends in
	 * 904.
	 */
	private static final String SIGNER = "3082a1b2";

	private final Application app = RuntimeEnvironment.getApplication();
	private final List<String> results = new ArrayList<String>();
	private ServiceController<UpdateService> service;
	private byte[] installed;
	private byte[] newer;

	@Before
	public void installedGame() throws Exception {
		PackageInfo game = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
		game.signatures = new Signature[] {new Signature(SIGNER)};
		// sourceDir names the APK Robolectric built for the game; its bytes are the old build.
		installed = Files.readAllBytes(Paths.get(game.applicationInfo.sourceDir));
		// The newer build is the installed bytes followed by 300 zero bytes, since copyOf pads
		// with zeros.
		newer = Arrays.copyOf(installed, installed.length + 300);
		// Must run before the game starts; otherwise FileProvider keeps the folders of an earlier
		// test.
		FileProviderPaths.reread();
		Robolectric.buildActivity(GameActivity.class).setup();
		// The listener records each result as "code message", in order.
		YmnSdk.setListener((code, msg) -> results.add(code + " " + msg));
		YmnSdk.callFunction("init_update");
	}

	@Test
	public void downloadsAndAppliesThePatchThenOffersToInstall() throws Exception {
		// Wi-Fi first, since without it the service fetches nothing.
		wifi();
		String url = release(installed, SIGNER);
		checkUpdate();
		waitFor(() -> results.size() == 1);
		// The result reads "903 {json}": the first three characters are the code, and the JSON
		// after the space holds the download URL.
		assertEquals("903", results.get(0).substring(0, 3));
		assertEquals(url, new JSONObject(results.get(0).substring(4)).getString("GXB_KEY_URL"));
		// The patched file at the APK path must equal the newer build byte for byte.
		assertArrayEquals(newer, Files.readAllBytes(Paths.get(ApkUtils.getApkFilePath(app))));

		// Accepting reports 901 with an empty message and starts the installer.
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals("901 ", results.get(1));
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		// the installer reads the new APK through the game's FileProvider, not from a file URI
		assertEquals("content", install.getData().getScheme());
		assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		File copy = new File(app.getCacheDir(), "installer.apk");
		// Reading through the content resolver proves the URI leads to the new APK.
		Files.copy(app.getContentResolver().openInputStream(install.getData()), copy.toPath());
		assertArrayEquals(newer, Files.readAllBytes(copy.toPath()));

		// not installed yet: the next check asks again
		checkUpdate();
		// The dialog shows again, and declining reports 902.
		click(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("902 ", results.get(2));
	}

	@Test
	public void fetchesOnWifiOnlyAndReportsAPatchThatFails() throws Exception {
		// a patch made from another build than the installed one
		release(new byte[4096], null);
		checkUpdate();
		// No network is set, so after 2.5 s nothing has been reported and no patch file exists.
		Thread.sleep(2500);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(results.isEmpty());
		assertFalse(new File(app.getCacheDir(), "update.patch").exists());

		wifi();
		checkUpdate();
		waitFor(() -> results.size() == 1);
		// The patch doesn't fit the installed APK, reported as 904 with an empty message.
		assertEquals("904 ", results.get(0));

		// A correct patch but a different signer: the patched file is written, yet the check
		// reports 904.
		release(installed, "3082c3d4");
		checkUpdate();
		waitFor(() -> results.size() == 2);
		assertEquals("904 ", results.get(1));
		assertArrayEquals(newer, Files.readAllBytes(Paths.get(ApkUtils.getApkFilePath(app))));
	}

	/** check_update, then the system runs the service it started. */
	private void checkUpdate() {
		YmnSdk.callFunction("check_update");
		Intent started = shadowOf(app).getNextStartedService();
		// The first check creates the service. Later checks give the new start intent to the same
		// controller, as with a running service.
		service = service == null ? Robolectric.buildService(UpdateService.class, started).create() : service.withIntent(started);
		// Each start uses flags 0 and start id 1.
		service.startCommand(0, 1);
	}

	private void wifi() {
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	private void click(int button) {
		// Idling first lets the dialog appear; idling after runs what the click posted.
		shadowOf(Looper.getMainLooper()).idle();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Publishes version 1.1 (the installed APK and 300 bytes more) as a patch from old; signer is
	 * what the package manager reads from the new APK (Robolectric can't verify an APK's signing).
	 */
	private String release(byte[] old, String signer) throws Exception {
		HttpURLConnection post = (HttpURLConnection) new URL("https://opensdk.example/v1/update/release").openConnection();
		post.setDoOutput(true);
		// Both builds travel as URL-encoded Base64 in one form body.
		post.getOutputStream().write(("areaId=1&gameId=1001&channelId=1&version=1.1&type=1&old=" + encode(old)
				+ "&new=" + encode(newer)).getBytes("UTF-8"));
		// The \A delimiter makes the Scanner read the whole reply as one token.
		JSONObject reply = new JSONObject(new Scanner(post.getInputStream(), "UTF-8").useDelimiter("\\A").next());
		// A null signer registers no package info for the downloaded file.
		if (signer != null) {
			PackageInfo apk = new PackageInfo();
			apk.packageName = app.getPackageName();
			apk.versionName = "1.1";
			apk.applicationInfo = new ApplicationInfo();
			apk.applicationInfo.packageName = app.getPackageName();
			apk.signatures = new Signature[] {new Signature(signer)};
			// Registered for the path where the update lands, so the service reads version 1.1 and
			// this signer from it.
			shadowOf(app.getPackageManager()).setPackageArchiveInfo(ApkUtils.getApkFilePath(app), apk);
		}
		return reply.getJSONObject("data").getString("updateUrl");
	}

	private static String encode(byte[] bytes) throws Exception {
		return URLEncoder.encode(Base64.getEncoder().encodeToString(bytes), "UTF-8");
	}
}
