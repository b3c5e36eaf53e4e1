/*
 * Runs the example game's share and image-compress commands through GameActivityTest.play and
 * checks the printed results, the toast, the output images, the share menu and the WeChat reply.
 * Three 200x100 PNGs are written as inputs, a checkerboard is written to checked.png to measure
 * what a 0.9 compress does to a picture, and missing.png is never written so shares of it have no
 * image. The WeChat package is installed before the commands run, and the WeChat reply is
 * collected last by starting WXEntryActivity.
 */
package com.renvanex.sharesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.renvanex.demo.GameActivityTest;
import com.renvanex.open.account.AccountScreens;
import com.renvanex.packer.wxapi.WXEntryActivity;
import com.renvanex.ymnsdk.YmnSdk;
import com.tencent.mm.sdk.openapi.StandInWXApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareSdkInterfaceTest {

	@Test
	public void sharesShowsTheMenuAndCompressesImages() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		String image = picture(app, "share.png");
		String big = picture(app, "big.png");
		String small = picture(app, "small.png");
		String missing = new File(app.getFilesDir(), "missing.png").getPath();
		Bitmap board = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 200; x++) {
			for (int y = 0; y < 100; y++) {
				// Squares of 10 pixels: a pixel is black when x/10 + y/10 is even, e.g. (15, 3)
				// gives 1 + 0 = 1, so it is white.
				board.setPixel(x, y, (x / 10 + y / 10) % 2 == 0 ? Color.BLACK : Color.WHITE);
			}
		}
		File checked = new File(app.getFilesDir(), "checked.png");
		FileOutputStream out = new FileOutputStream(checked);
		board.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		AccountScreens.install(StandInWXApp.PACKAGE);
		// Commands are separated by ';' and their arguments by spaces; the rate 0.5 applied to the
		// 200x100 big.png should give 100x50, and 40 30 sets small.png to that size.
		String calls = "sharesdk_show_share_wx 3 标题 内容 " + image + " http://www.service.example/game 1"
				+ ";sharesdk_show_share_wx 2 标题 内容 " + missing + " http://www.service.example/game 2"
				+ ";sharesdk_show_share_qq 3 标题 内容 " + image + " http://www.service.example/game"
				+ ";sharesdk_show_share_qq 1 标题 内容 " + missing + " http://www.service.example/game"
				+ ";sharesdk_show_share_qzone 2 标题 内容 " + image + " http://www.service.example/game 游戏 http://www.service.example"
				+ ";sharesdk_image_compress_rate " + big + " 0.5"
				+ ";sharesdk_image_compress_w_h " + small + " 40 30"
				+ ";sharesdk_image_compress_rate " + checked.getPath() + " 0.9"
				+ ";sharesdk_show_share 标题 http://www.service.example 内容 " + image + " http://www.service.example/game 好玩 游戏 http://www.service.example";
		// The regex deletes every whole line not starting with "RESULT 80", leaving four results
		// in command order; the other WeChat share is answered later through WXEntryActivity.
		assertEquals("RESULT 802 微信分享发送失败\nRESULT 801 QQ分享发送成功\nRESULT 802 QQ分享发送失败\n"
				+ "RESULT 801 QZone分享发送成功\n", GameActivityTest.play(calls).replaceAll("(?m)^(?!RESULT 80).*\n", ""));
		assertEquals("找不到目标图片", ShadowToast.getTextOfLatestToast());

		BitmapFactory.Options size = new BitmapFactory.Options();
		size.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(big, size);
		// inJustDecodeBounds fills only the size and MIME type, so no pixels are decoded; both
		// outputs come back as JPEG though the inputs were PNG.
		assertEquals("100x50 image/jpeg", size.outWidth + "x" + size.outHeight + " " + size.outMimeType);
		BitmapFactory.decodeFile(small, size);
		assertEquals("40x30 image/jpeg", size.outWidth + "x" + size.outHeight + " " + size.outMimeType);
		// a slight resize keeps the picture: the JPEG differs from the board drawn at 90% by little
		Bitmap scaled = Bitmap.createBitmap(180, 90, Bitmap.Config.ARGB_8888);
		new Canvas(scaled).drawBitmap(board, null, new Rect(0, 0, 180, 90), null);
		Bitmap compressed = BitmapFactory.decodeFile(checked.getPath());
		long difference = 0;
		for (int x = 0; x < 180; x++) {
			for (int y = 0; y < 90; y++) {
				difference += Math.abs(Color.red(scaled.getPixel(x, y)) - Color.red(compressed.getPixel(x, y)));
			}
		}
		// The mean red-channel difference must stay below 5 of 255, i.e. the total must be under 5
		// * 16200 = 81000.
		assertTrue(difference / (180 * 90.0) < 5);

		// The last command, sharesdk_show_share, leaves its menu showing as an alert dialog.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

		// WeChat answers the first share through the game's WXEntryActivity
		List<String> results = new ArrayList<String>();
		// The listener is set only after play, so it collects just the WeChat reply started below.
		YmnSdk.setListener((code, msg) -> results.add(code + " " + msg));
		AccountScreens.next(WXEntryActivity.class);
		assertEquals(Arrays.asList("801 微信分享发送成功"), results);
	}

	/**
	 * Writes a 200x100 bitmap with nothing drawn on it as a PNG and returns its path.
	 */
	private static String picture(Application app, String name) throws Exception {
		File file = new File(app.getFilesDir(), name);
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file.getPath();
	}
}
