/*
 * Checks the app's request classes against the server without any screen. Each request is built
 * with a shared callback that stores the reply text. The test polls until the reply is set, then
 * parses it with Jackson into the app's reply model. A login for a fresh nickname is followed by a
 * user-info request that uses the token the login returned.
 */
package com.melvetro.express;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.melvetro.express.http.thread.GetUserInfo;
import com.melvetro.express.http.thread.UserLogin;
import com.melvetro.express.impl.TaskInterface;
import com.melvetro.express.model.ReturnModelLogin;
import com.melvetro.express.model.UserInfoLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.StubServer;

/**
 * The app's request classes reach the stub server through BeeHttpClient, and their TaskInterface
 * gets reply text the app's models parse: GetUserInfo hands on the token's account.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendLinkTest {

	private String reply;
	/**
	 * Building a request starts it, and the reply reaches this callback, possibly on another
	 * thread, which is why await polls.
	 */
	private final TaskInterface task = new TaskInterface() {
		@Override
		public void endTaskResult(String result) {
			reply = result;
		}
	};
	private final ObjectMapper mapper = new ObjectMapper();

	@Before
	public void startServer() {
		StubServer.ensureRunning();
	}

	private <T> T await(Class<T> model) throws Exception {
		Wait.until(() -> reply != null);
		T parsed = mapper.readValue(reply, model);
		// Cleared after parsing so the next await waits for the next reply instead of reading this
		// one again.
		reply = null;
		return parsed;
	}

	private ReturnModelLogin login(String nickName) throws Exception {
		UserInfoLogin user = new UserInfoLogin();
		user.qqNickName = nickName;
		user.access_token = "qq-token";
		user.gender = "男";
		new UserLogin(task, user);
		return await(ReturnModelLogin.class);
	}

	@Test
	public void loginThenUserInfoComeBackAsRepliesTheModelsParse() throws Exception {
		// nanoTime makes the nickname new on each run, so the login is checked against an account
		// no earlier run used.
		String nick = "link-" + System.nanoTime();
		ReturnModelLogin login = login(nick);
		assertEquals("loginAdapter", login.serviceName);
		assertEquals("1", login.status);
		assertEquals(nick, login.body.userNickName);
		assertFalse(login.token.isEmpty());

		new GetUserInfo(task, login.token);
		ReturnModelLogin info = await(ReturnModelLogin.class);
		assertEquals("getUserInfoAdapter", info.serviceName);
		assertEquals("1", info.status);
		assertEquals(login.body.userKey, info.body.userKey);
		assertEquals(nick, info.body.userNickName);
	}
}
