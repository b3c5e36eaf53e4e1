/*
 * Checks that the test application boots as OpenApplication with its manifest configuration read
 * and the payment data source created, and that stored settings are read back after the private
 * preferences are wiped. The second test writes through GlobalConfigExt, clears the
 * "global_config" preferences directly, then drops the static `properties` cache so the next read
 * must reload. dropSdcardCache is called inside that test and also runs after every test, so no
 * test starts with a cache left by another.
 */
package com.renvanex.open.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import com.renvanex.open.payment.data.DataSourceFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class OpenApplicationTest {

	@Test
	public void bootReadsTheMetaDataAndStartsThePaymentModule() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof OpenApplication);
		assertEquals("100001", AppConfig.getAppId());
		assertEquals("1", AppConfig.getChannelId());
		assertEquals("400001", AppConfig.getQQAppId());
		assertEquals("wx0000000000000001", AppConfig.getWxAppId());
		assertEquals("2_3", AppConfig.getActsetOthers());
		// One assertFalse over the OR of all three flags, so it fails if any single flag is true.
		assertFalse(AppConfig.disableGuests() || AppConfig.disableActset() || AppConfig.disableIdentity());
		assertNotNull(DataSourceFactory.getPaymentDataSource());
	}

	@Test
	public void storedSettingSurvivesANewStore() throws Exception {
		// External storage is marked mounted before any write, because the copy read back later
		// after the wipe lives there.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		GlobalConfigExt.setString("quick_accout", "玩家一");
		GlobalConfigExt.setInt("last_pay_type", 2);
		// A null is stored too, and must still read as null after the reload rather than as some
		// other value.
		GlobalConfigExt.setString("opensdk_wx_response_refresh_token", null);

		// as after a reinstall: the private preferences are gone, only the sdcard copy is left
		RuntimeEnvironment.getApplication().getSharedPreferences("global_config", Context.MODE_PRIVATE).edit().clear().commit();
		dropSdcardCache();

		assertEquals("玩家一", GlobalConfigExt.getString("quick_accout", null));
		assertEquals(2, GlobalConfigExt.getInt("last_pay_type", 0));
		assertNull(GlobalConfigExt.getString("opensdk_wx_response_refresh_token", null));
	}

	@After
	public void dropSdcardCache() throws Exception {
		// The static field is reached by reflection; `set(null, null)` needs no instance because
		// the field is static, and clearing it forces GlobalConfigExt to build the cache again on
		// its next read.
		Field properties = GlobalConfigExt.class.getDeclaredField("properties");
		properties.setAccessible(true);
		properties.set(null, null);
	}
}
