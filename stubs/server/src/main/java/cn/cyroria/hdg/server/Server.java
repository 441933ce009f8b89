/*
 * Stand-in for the app's backend (the data endpoint, the upload endpoint and the file host), run on
 * the host with the JDK's HTTP server. The app reaches it through the JVM proxy settings
 * (http.proxyHost=127.0.0.1, http.proxyPort=PORT), so requests are routed by host and path:
 *
 *   POST http://data.service.example/api.ashx            one request frame (see Frame), answered by Backend
 *   POST http://upload.service.example/MultipleFile.ashx several files, reply a JSON array of their URLs
 *   POST http://upload.service.example/<any other path>  one file (the avatar, AvatarUpload.ashx), reply its
 *                                                        URL as plain text
 *   GET  http://files.service.example/<name>             a stored file (a "_s" thumbnail name: the file)
 *   POST http://127.0.0.1:PORT/reset                     forget everything (for tests)
 *
 * Usage: Server [PORT] [--version CODE] [--version-file FILE]
 *   PORT defaults to 18080. The version record (command 1) holds CODE (default 1, not newer than
 *   the app); when FILE exists it is read on every version check: "CODE [description]".
 */
package cn.cyroria.hdg.server;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public class Server {

	static final String FILE_HOST = "http://files.service.example/";

	private volatile Backend backend;
	private final Map<String, byte[]> files = new ConcurrentHashMap<>();
	private final AtomicLong fileSeq = new AtomicLong();
	private final int version;
	private final String versionFile;

	Server(int version, String versionFile) {
		this.version = version;
		this.versionFile = versionFile;
		this.backend = new Backend(version, versionFile);
	}

	public static void main(String[] args) throws IOException {
		int port = 18080;
		int version = 1;
		String versionFile = null;
		for (int i = 0; i < args.length; i++) {
			if (args[i].equals("--version")) {
				version = Integer.parseInt(args[++i]);
			} else if (args[i].equals("--version-file")) {
				versionFile = args[++i];
			} else {
				port = Integer.parseInt(args[i]);
			}
		}
		Server server = new Server(version, versionFile);
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
		http.createContext("/", server::handle);
		http.setExecutor(Executors.newCachedThreadPool());
		http.start();
		System.out.println("backend stand-in listening on 127.0.0.1:" + port);
	}

	/** The host a request was meant for: from an absolute request URI (proxy form) or the Host header. */
	private static String host(HttpExchange ex) {
		String host = ex.getRequestURI().getHost();
		if (host == null) {
			host = ex.getRequestHeaders().getFirst("Host");
		}
		if (host == null) {
			return "";
		}
		int colon = host.indexOf(':');
		return (colon >= 0 ? host.substring(0, colon) : host).toLowerCase();
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String host = host(ex);
			String path = ex.getRequestURI().getPath();
			String method = ex.getRequestMethod();
			byte[] in = ex.getRequestBody().readAllBytes();
			if (host.equals("data.service.example") && path.equals("/api.ashx") && method.equals("POST")) {
				Frame frame = Frame.read(in);
				reply(ex, 200, "application/octet-stream", backend.handle(frame));
			} else if (host.equals("upload.service.example") && method.equals("POST")) {
				if (path.equalsIgnoreCase("/MultipleFile.ashx")) {
					reply(ex, 200, "application/json", JSON.toJSONString(storeMultiple(in)).getBytes(StandardCharsets.UTF_8));
				} else {
					// the avatar (AvatarUploadRequest): PNG bytes, its name "<user key>.png" in the File-Name header
					String name = ex.getRequestHeaders().getFirst("File-Name");
					byte[] data = singlePart(in, ex.getRequestHeaders().getFirst("Content-Type"));
					String suffix = name != null && name.matches("[\\w.-]+") ? "-" + name : ".png";
					reply(ex, 200, "text/plain; charset=UTF-8", store(data, suffix).getBytes(StandardCharsets.UTF_8));
				}
			} else if (host.equals("files.service.example") && method.equals("GET")) {
				byte[] data = files.get(path.substring(1));
				if (data == null) {
					// an image's thumbnail "..._W_H_s.jpg" (the app asks for it when both sides pass 360): the image itself
					data = files.get(path.substring(1).replace("_s.", "."));
				}
				if (data == null) {
					reply(ex, 404, "text/plain", new byte[0]);
				} else {
					reply(ex, 200, contentType(path), data);
				}
			} else if ((host.equals("127.0.0.1") || host.equals("localhost")) && path.equals("/reset")) {
				backend = new Backend(version, versionFile);
				files.clear();
				reply(ex, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
			} else {
				reply(ex, 404, "text/plain", new byte[0]);
			}
		} catch (Exception e) {
			e.printStackTrace();
			reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body == null || body.length == 0 ? -1 : body.length);
		if (body != null && body.length > 0) {
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		}
	}

	private static String contentType(String path) {
		if (path.endsWith(".png")) {
			return "image/png";
		} else if (path.endsWith(".jpg")) {
			return "image/jpeg";
		} else if (path.endsWith(".mp3")) {
			return "audio/mpeg";
		}
		return "application/octet-stream";
	}

	private String store(byte[] data, String suffix) {
		String name = System.currentTimeMillis() + "-" + fileSeq.incrementAndGet() + suffix;
		files.put(name, data);
		return FILE_HOST + name;
	}

	/**
	 * The multi-file layout: count u8, then a 9-byte header per item (type u8, length u32 LE, two
	 * u16 extras), then the blobs in the same order. Type 0x01 is a JPEG image, 0x11 an MP3 recording.
	 */
	private List<String> storeMultiple(byte[] in) {
		ByteBuffer header = ByteBuffer.wrap(in).order(ByteOrder.LITTLE_ENDIAN);
		int count = in[0] & 0xFF;
		List<String> urls = new ArrayList<>();
		int at = 1 + count * 9;
		for (int i = 0; i < count; i++) {
			int h = 1 + i * 9;
			int type = in[h] & 0xFF;
			int len = header.getInt(h + 1);
			byte[] data = java.util.Arrays.copyOfRange(in, at, at + len);
			at += len;
			// named "_A_B" from the two extras, as the app reads them: an image's "_W_H", a recording's
			// "_D_0" (its seconds)
			int a = header.getShort(h + 5) & 0xFFFF;
			int b = header.getShort(h + 7) & 0xFFFF;
			urls.add(store(data, "_" + a + "_" + b + (type == 0x01 ? ".jpg" : type == 0x11 ? ".mp3" : ".bin")));
		}
		return urls;
	}

	/** A raw body as it is, or the first part of a multipart/form-data body. */
	private static byte[] singlePart(byte[] in, String contentType) {
		if (contentType == null || !contentType.startsWith("multipart/")) {
			return in;
		}
		String text = new String(in, StandardCharsets.ISO_8859_1);
		int start = text.indexOf("\r\n\r\n");
		String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
		int end = text.indexOf("\r\n--" + boundary, start);
		return java.util.Arrays.copyOfRange(in, start + 4, end < 0 ? in.length : end);
	}

	/**
	 * One request frame as the app's libguitar writes it: big-endian int32 version and command, then
	 * token, time, channel and body, each an int32 byte length and its UTF-8 bytes.
	 */
	static class Frame {
		int version;
		int command;
		String token;
		String time;
		String channel;
		String body;

		static Frame read(byte[] in) throws IOException {
			DataInputStream data = new DataInputStream(new ByteArrayInputStream(in));
			Frame frame = new Frame();
			frame.version = data.readInt();
			frame.command = data.readInt();
			frame.token = string(data);
			frame.time = string(data);
			frame.channel = string(data);
			frame.body = string(data);
			return frame;
		}

		private static String string(DataInputStream data) throws IOException {
			byte[] bytes = new byte[data.readInt()];
			data.readFully(bytes);
			return new String(bytes, StandardCharsets.UTF_8);
		}
	}
}
