/*
 * Stand-in for the self-update server (sdk.update: UpdateUtils' check URL on opensdk.example), part of
 * the stand-in server. A publisher posts a release (the old and the new APK, Base64) for an area, game
 * and channel; the server makes the patch between them with jbsdiff, answers the check with the latest
 * release and serves its patch. State is in memory.
 */
package standin.server;

import io.sigpipe.jbsdiff.Diff;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class UpdateRoutes {

	static class Release {
		String updateVersion;
		String updateUrl;
		int updatePatchSize;
		int updateType;
	}

	/** Per "areaId/gameId/channelId", the latest release. */
	static final Map<String, Release> RELEASES = new ConcurrentHashMap<String, Release>();
	static final List<byte[]> PATCHES = new ArrayList<byte[]>();

	static void register() {
		StandInServer.route("/v1/update/release", UpdateRoutes::release);
		StandInServer.route("/v1/update/check", UpdateRoutes::check);
		StandInServer.route("/v1/update/patch", UpdateRoutes::patch);
	}

	static String key(StandInServer.Exchange ex) {
		String areaId = ex.param("areaId"), gameId = ex.param("gameId"), channelId = ex.param("channelId");
		return areaId == null || gameId == null || channelId == null ? null : areaId + "/" + gameId + "/" + channelId;
	}

	/** POST areaId, gameId, channelId, version, type, old, new: data {updateUrl} */
	static Object release(StandInServer.Exchange ex) throws Exception {
		String key = key(ex);
		if (key == null || ex.param("version") == null || ex.param("old") == null || ex.param("new") == null) {
			return StandInServer.reply(-1, "缺少参数", null);
		}
		ByteArrayOutputStream patch = new ByteArrayOutputStream();
		Diff.diff(Base64.getDecoder().decode(ex.param("old")), Base64.getDecoder().decode(ex.param("new")), patch);
		Release release = new Release();
		synchronized (PATCHES) {
			PATCHES.add(patch.toByteArray());
			release.updateUrl = "http://" + ex.host() + "/v1/update/patch?id=" + (PATCHES.size() - 1);
		}
		release.updateVersion = ex.param("version");
		release.updatePatchSize = patch.size();
		release.updateType = ex.param("type") == null ? 0 : Integer.parseInt(ex.param("type"));
		RELEASES.put(key, release);
		return StandInServer.ok(release);
	}

	/** GET areaId, gameId, channelId: {code, message, data: [the latest release]} ([] when none) */
	static Object check(StandInServer.Exchange ex) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		String key = key(ex);
		m.put("code", key == null ? -1 : 0);
		m.put("message", key == null ? "缺少参数" : "ok");
		List<Release> data = new ArrayList<Release>();
		if (key != null && RELEASES.containsKey(key)) {
			data.add(RELEASES.get(key));
		}
		m.put("data", data);
		return m;
	}

	/** GET id: the patch's bytes */
	static Object patch(StandInServer.Exchange ex) {
		synchronized (PATCHES) {
			int id = ex.param("id") == null ? -1 : Integer.parseInt(ex.param("id"));
			if (id < 0 || id >= PATCHES.size()) {
				ex.status = 404;
				return "no such patch";
			}
			ex.contentType = "application/octet-stream";
			return PATCHES.get(id);
		}
	}
}
