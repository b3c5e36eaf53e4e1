package com.renvanex.passport;

import static com.renvanex.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.LinkedBlockingQueue;

/** A listener of any type that keeps each callback it gets, as {method name, arguments...}, for the test to await. */
public class Calls implements InvocationHandler {

	private final LinkedBlockingQueue<Object[]> calls = new LinkedBlockingQueue<Object[]>();

	@SuppressWarnings("unchecked")
	public <T> T as(Class<T> type) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, this);
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
		if (method.getDeclaringClass() == Object.class) {
			return method.invoke(this, args);
		}
		Object[] call = new Object[(args == null ? 0 : args.length) + 1];
		call[0] = method.getName();
		if (args != null) {
			System.arraycopy(args, 0, call, 1, args.length);
		}
		calls.add(call);
		return null;
	}

	public Object[] next() throws Exception {
		final Object[][] call = new Object[1][];
		waitFor(() -> (call[0] = calls.poll()) != null);
		return call[0];
	}

	/** The next callback, which must be onSuccess; its arguments. */
	public Object[] success() throws Exception {
		Object[] call = next();
		assertEquals("onSuccess " + java.util.Arrays.toString(call), "onSuccess", call[0]);
		return call;
	}

	/** The next callback, which must be onFailure; its code. */
	public int failure() throws Exception {
		Object[] call = next();
		assertEquals("onFailure", call[0]);
		return (Integer) call[1];
	}

	/** What the phone shows: the last SMS code sent to the mobile. */
	public static String smsCode(String mobile) throws Exception {
		InputStream in = new URL("http://hps.example/standin/sms?mobile=" + mobile).openStream();
		String code = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		in.close();
		assertNotNull(code);
		return code;
	}

	public static String mobile() {
		return "138" + String.valueOf(System.nanoTime() % 100000000L + 100000000L).substring(1);
	}

	public static String name(String prefix) {
		return prefix + Long.toString(System.nanoTime() % 1000000000L, 36);
	}
}
