/*
 * Stand-in for the wish-list server on www.service.example (com.example.asus.myapplication.activity):
 * the wishes of every device in memory; lists all (newest first) or one device's, creates, deletes a
 * device's own and counts reports. Replies are {status, msg, data}: status 1 is ok. create_wish heeds
 * MarketingRoutes' outage switch.
 */
package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class WishRoutes {

	static class Wish {
		int id;
		String contents;
		transient String deviceNo;
		transient int reports;
	}

	static final List<Wish> WISHES = new ArrayList<Wish>();
	static int lastId;

	static Map<String, Object> status(Object status, String msg, Object data) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("status", status);
		m.put("msg", msg);
		m.put("data", data);
		return m;
	}

	static Wish find(String id) {
		for (Wish w : WISHES) {
			if (String.valueOf(w.id).equals(id)) {
				return w;
			}
		}
		return null;
	}

	static void register() {
		StandInServer.route("www.service.example/main/wish_list", ex -> {
			String device = ex.param("device_no");
			List<Wish> list = new ArrayList<Wish>();
			synchronized (WISHES) {
				for (int i = WISHES.size() - 1; i >= 0; i--) {
					if (device == null || device.equals(WISHES.get(i).deviceNo)) {
						list.add(WISHES.get(i));
					}
				}
			}
			Map<String, Object> data = new LinkedHashMap<String, Object>();
			data.put("list", list);
			return status(1, "ok", data);
		});
		StandInServer.route("www.service.example/main/create_wish", ex -> {
			if (MarketingRoutes.down(ex)) {
				return "";
			}
			String device = ex.param("device_no");
			String contents = ex.param("contents");
			if (device == null || device.isEmpty()) {
				return status("0", "设备号不能为空", null);
			}
			if (contents == null || contents.trim().isEmpty()) {
				return status("0", "心愿不能为空", null);
			}
			Wish w = new Wish();
			w.deviceNo = device;
			w.contents = contents.trim();
			synchronized (WISHES) {
				w.id = ++lastId;
				WISHES.add(w);
			}
			return status("1", "许愿成功", null);
		});
		StandInServer.route("www.service.example/main/del_wish", ex -> {
			synchronized (WISHES) {
				Wish w = find(ex.param("id"));
				if (w == null || !w.deviceNo.equals(ex.param("device_no"))) {
					return status("0", "没有这个心愿", null);
				}
				WISHES.remove(w);
			}
			return status("1", "删除成功", null);
		});
		StandInServer.route("www.service.example/article/report_comment", ex -> {
			synchronized (WISHES) {
				Wish w = find(ex.param("id"));
				if (w == null) {
					return status("0", "没有这个心愿", null);
				}
				w.reports++;
			}
			return status("1", "举报成功", null);
		});
	}
}
