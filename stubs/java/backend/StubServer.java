// Stand-in for the app's backend behind Configs.URL (POST /Express_trade/service/businessHandle), which
// can't be had here. It speaks HTTPS with the self-signed key the build makes (express.server.keystore).
// Written from the app's callers: it answers the services the request classes in
// http/thread post, with replies holding only fields of the models that parse them. Accounts,
// addresses, orders and feedback live in memory; regions, schools and tracking records are read
// from stubs/data (relative to the working directory, the project root).
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

	private static final String PATH = "/Express_trade/service/businessHandle";
	private static final String[] ADDRESS_FIELDS = { "addressType", "userSex", "userRealName",
			"userCellPhoneNumber", "provinceCode", "cityCode", "addressInfo", "schoolLable",
			"defaultAddress", "postCode" };

	private static final ObjectMapper mapper = new ObjectMapper();
	private static HttpServer server;

	private static JsonNode regions;
	private static JsonNode schools;
	private static final Map<String, JsonNode> express = new HashMap<String, JsonNode>();

	private static final Map<String, Map<String, Object>> accountsByName = new HashMap<String, Map<String, Object>>();
	private static final Map<String, Map<String, Object>> accountsByToken = new HashMap<String, Map<String, Object>>();
	private static final Map<Object, List<Map<String, Object>>> addresses = new HashMap<Object, List<Map<String, Object>>>();
	private static final Map<Object, List<Map<String, Object>>> orders = new HashMap<Object, List<Map<String, Object>>>();
	private static final List<Map<String, Object>> feedback = new ArrayList<Map<String, Object>>();
	private static int nextKey = 1;

	/**
	 * Starts the server once on express.server.ip / express.server.port (127.0.0.1 / 18080). An
	 * address in use means it already runs (a copy of this class in another class loader, or one
	 * started alone), so that is no error.
	 */
	public static synchronized void ensureRunning() {
		if (server != null) {
			return;
		}
		String ip = System.getProperty("express.server.ip", "127.0.0.1");
		int port = Integer.parseInt(System.getProperty("express.server.port", "18080"));
		try {
			regions = mapper.readTree(new File("stubs/data/regions.json"));
			schools = mapper.readTree(new File("stubs/data/schools.json"));
			for (JsonNode record : mapper.readTree(new File("stubs/data/express.json"))) {
				express.put(record.get("nu").asText(), record);
			}
			char[] pass = "stubpass".toCharArray();
			KeyStore ks = KeyStore.getInstance("PKCS12");
			try (FileInputStream in = new FileInputStream(System.getProperty("express.server.keystore", "target/stub-server.p12"))) {
				ks.load(in, pass);
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(ks, pass);
			SSLContext tls = SSLContext.getInstance("TLS");
			tls.init(kmf.getKeyManagers(), null, null);
			HttpsServer s = HttpsServer.create(new InetSocketAddress(ip, port), 0);
			s.setHttpsConfigurator(new HttpsConfigurator(tls));
			s.createContext("/", StubServer::handle);
			s.start();
			server = s;
		} catch (BindException e) {
			// already running
		} catch (IOException | GeneralSecurityException e) {
			throw new RuntimeException(e);
		}
	}

	public static void main(String[] args) {
		ensureRunning();
		if (server == null) {
			System.err.println("StubServer: the address is in use");
			System.exit(1);
		}
		System.out.println("StubServer: https://" + server.getAddress().getHostString() + ":"
				+ server.getAddress().getPort() + PATH);
	}

	private static void handle(HttpExchange ex) throws IOException {
		int code = 200;
		byte[] out;
		if (!ex.getRequestMethod().equals("POST") || !ex.getRequestURI().getPath().equals(PATH)) {
			code = 404;
			out = "not found".getBytes("UTF-8");
		} else {
			try {
				out = mapper.writeValueAsBytes(answer(mapper.readTree(ex.getRequestBody())));
				ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
			} catch (IOException e) {
				code = 400;
				out = "bad request".getBytes("UTF-8");
			}
		}
		ex.sendResponseHeaders(code, out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}

	/**
	 * One reply: serviceName echoed, status "1" or "0" (with a message), and a body shaped like the
	 * model the caller parses.
	 */
	static synchronized Map<String, Object> answer(JsonNode req) {
		String service = req.path("serviceName").asText();
		JsonNode body = req.path("body");
		Map<String, Object> account = accountsByToken.get(req.path("token").asText());
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("serviceName", service);
		reply.put("status", "1");
		switch (service) {
		case "loginAdapter": {
			String name = body.path("nickName").asText();
			if (name.isEmpty()) {
				return fail(reply, "nickName is empty");
			}
			account = accountsByName.get(name);
			if (account == null) {
				account = new LinkedHashMap<String, Object>();
				account.put("userKey", nextKey++);
				account.put("userSex", body.path("userSex").asText());
				account.put("userLevel", "1");
				account.put("serviceToken", UUID.randomUUID().toString());
				account.put("userNickName", name);
				account.put("balanceAamount", 0);
				account.put("imagePath", "");
				account.put("userPoints", 0);
				account.put("couponAmount", 0);
				accountsByName.put(name, account);
				accountsByToken.put((String) account.get("serviceToken"), account);
			}
			account.put("lastVistDatetime", now());
			reply.put("token", account.get("serviceToken"));
			reply.put("body", account);
			return reply;
		}
		case "getUserInfoAdapter":
			if (account == null) {
				return fail(reply, "no account for this token");
			}
			reply.put("token", account.get("serviceToken"));
			reply.put("body", account);
			return reply;
		case "initAppConfigAdapter":
			reply.put("body", regions);
			return reply;
		case "getSchoolNameAdapter": {
			String province = body.path("provinceCode").asText();
			String city = body.path("cityCode").asText();
			List<JsonNode> list = new ArrayList<JsonNode>();
			for (JsonNode school : schools) {
				if ((province.isEmpty() || province.equals(school.get("schoolProvince").asText()))
						&& (city.isEmpty() || city.equals(school.get("schoolCity").asText()))) {
					list.add(school);
				}
			}
			reply.put("body", list);
			return reply;
		}
		case "searchAdapter": {
			String num = body.path("num").asText();
			Map<String, Object> result = new LinkedHashMap<String, Object>();
			JsonNode record = express.get(num);
			if (record == null) {
				result.put("status", "404");
				result.put("message", "not found");
				result.put("nu", num);
			} else {
				result.put("status", "200");
				result.put("message", "ok");
				result.putAll(mapper.convertValue(record, Map.class));
			}
			reply.put("body", result);
			return reply;
		}
		case "feedBackAdapter": {
			if (body.path("opinionContent").asText().isEmpty()) {
				return fail(reply, "opinionContent is empty");
			}
			Map<String, Object> item = mapper.convertValue(body, Map.class);
			item.put("userKey", account == null ? null : account.get("userKey"));
			feedback.add(item);
			reply.put("body", String.valueOf(feedback.size()));
			return reply;
		}
		}
		if (account == null) {
			return fail(reply, "no account for this token");
		}
		Object userKey = account.get("userKey");
		List<Map<String, Object>> myAddresses = addresses.computeIfAbsent(userKey, k -> new ArrayList<Map<String, Object>>());
		List<Map<String, Object>> myOrders = orders.computeIfAbsent(userKey, k -> new ArrayList<Map<String, Object>>());
		switch (service) {
		case "getUserAddressInfo":
			reply.put("body", myAddresses);
			return reply;
		case "updateUserAddress": {
			String type = body.path("operationType").asText();
			Map<String, Object> address = find(myAddresses, "addressKey", body.path("addressKey").asText());
			if (type.equals("1")) {
				address = new LinkedHashMap<String, Object>();
				address.put("addressKey", String.valueOf(nextKey++));
				address.put("userKey", String.valueOf(userKey));
				myAddresses.add(address);
			} else if (address == null || !(type.equals("2") || type.equals("3"))) {
				return fail(reply, "no such address or operation");
			}
			if (type.equals("3")) {
				myAddresses.remove(address);
				reply.put("body", myAddresses);
				return reply;
			}
			for (String field : ADDRESS_FIELDS) {
				if (body.has(field)) {
					address.put(field, body.get(field).asText());
				}
			}
			reply.put("body", address.get("addressKey"));
			return reply;
		}
		case "submitOrderAdapter": {
			Map<String, Object> order = new LinkedHashMap<String, Object>();
			order.put("orderKey", String.valueOf(nextKey++));
			order.put("orderNumber", body.path("orderNumber").asText());
			order.put("dealDateTime", now());
			order.put("courierName", "");
			order.put("courierPhoneNumber", "");
			order.put("pickUpDateTime", "");
			order.put("pickUpPersonName", body.path("userName").asText());
			order.put("pickUpUserPhoneNumber", body.path("userPhone").asText());
			order.put("pickUpAddress", body.path("userAddressInfo").asText());
			order.put("orderStatus", "01");
			myOrders.add(0, order);
			reply.put("body", order.get("orderNumber"));
			return reply;
		}
		case "getUserOrderAdapter":
			reply.put("body", myOrders);
			return reply;
		case "cancelOrderAdapter": {
			Map<String, Object> order = find(myOrders, "orderKey", body.path("orderKey").asText());
			if (order == null || !order.get("orderNumber").equals(body.path("orderNumber").asText())) {
				return fail(reply, "no such order");
			}
			order.put("orderStatus", "04");
			reply.put("body", myOrders);
			return reply;
		}
		}
		return fail(reply, "unknown service");
	}

	private static Map<String, Object> find(List<Map<String, Object>> list, String key, String value) {
		for (Map<String, Object> item : list) {
			if (value.equals(item.get(key))) {
				return item;
			}
		}
		return null;
	}

	private static Map<String, Object> fail(Map<String, Object> reply, String message) {
		reply.put("status", "0");
		reply.put("message", message);
		return reply;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
