/*
 * Maps a request URI to an action class and a public no-argument method by naming convention, and
 * stores the result in the context for the rest of the chain. Resolved mappings are cached in the
 * shared ActionRepository. URIs that fail to resolve go into a bounded negative cache. Class names
 * are built from configured package prefixes plus the URI's directory part.
 */
package com.org.mvc.interceptor;

import com.org.mvc.context.ActionContext;
import com.org.mvc.context.ActionContextExtend;
import com.org.mvc.impl.ActionInfo;
import com.org.mvc.impl.ActionInvocation;
import com.org.mvc.impl.ActionRepository;
import com.org.mvc.impl.Dispatcher;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class RestfulInterceptor implements Interceptor {
	private static Logger log = LogManager.getLogger(RestfulInterceptor.class);
	private static String PARAM_PREFIX = "prefix";
	/**
	 * Cap on remembered unresolved URIs; when reached, the whole set is cleared rather than
	 * evicting single entries.
	 */
	private static int MAX_ERR_URIS = 1024;
	
	/**
	 * Static, so prefixes and failed URIs are shared by every instance and cleared together by
	 * destroy.
	 */
	private static HashSet<String> clzPrefixSet = new HashSet<String>();
	private static Set<String> errURIs = Collections.synchronizedSet(new HashSet<String>());
	private static ActionRepository actMap = ActionRepository.getInstance();
	
	public boolean accept() {
		ActionContextExtend ace = (ActionContextExtend) ActionContext.getContext();
		return Dispatcher.getInstance().accept(ace.getRequestURI());
	}

	public void destroy() {
		clzPrefixSet.clear();
		errURIs.clear();
	}

	public void init(Map<String, String> params) {
		String prefixes = params.get(PARAM_PREFIX);
		if (prefixes == null || prefixes.trim().length() == 0) {
			return;
		}
		// The "prefix" parameter is a semicolon-separated list; for example "com.a; com.b" yields
		// "com.a" and "com.b", and blank entries are skipped.
		for (String s : prefixes.split(";")) {
			if (s != null && s.trim().length() > 0) {
				clzPrefixSet.add(s.trim());
			}
		}
	}

	public String intercept(ActionInvocation invocation) {
		ActionContextExtend ace = (ActionContextExtend) ActionContext.getContext();
		try {
			log.debug("Entry Interceptor: " + this.getClass().getSimpleName());
			ActionInfo actInfo = parseURI(ace.getRequest().getContextPath(), ace.getRequestURI());
			// An unmapped URI is recorded as an exception, but the chain is still invoked, so
			// later interceptors can report it.
			if (actInfo == null) {
				ace.setException(new Exception(ace.getRequestURI() + " can't mapping to action class!"));
			} else {
				ace.setActionInfo(actInfo);
			}
			invocation.invoke();
		} catch (Exception e) {
			ace.setException(e);
		} finally {
			log.debug("Exit Interceptor: " + this.getClass().getSimpleName());
		}
		return "OK";
	}

	private ActionInfo parseURI(String ctxPath, String uri) {
		StringBuilder sbd = new StringBuilder(uri);
		// The context path is removed only when it is longer than "/". For example,
		// "/app/sys/user/list.do" with "/app" becomes "/sys/user/list.do", and the extension is
		// then cut at the last dot. A URI with no dot makes delete throw, and intercept stores
		// that as the exception.
		if (ctxPath != null && ctxPath.length() > 1) {
			sbd.delete(0, ctxPath.length());
		}
		sbd.delete(sbd.lastIndexOf("."), sbd.length());
		if(actMap.containsKey(sbd.toString())){
			return actMap.getActionInfo(sbd.toString());
		}
		// URIs that already failed to resolve are remembered to skip repeated lookups
		if(errURIs.contains(sbd.toString())){
			return null;
		}
		ActionInfo info = new ActionInfo();
		info.setURI(sbd.toString());
		info.setActClass(findActionClass(info.getURI()));
		info.setActMethod(findActionMethod(info.getActClass(), info.getURI()));
		// Both a class and a method must be found before the mapping is cached in the repository.
		if (info.getActClass() == null || info.getActMethod() == null) {
			if(errURIs.size() >= MAX_ERR_URIS){
				errURIs.clear();
			}
			errURIs.add(info.getURI());
			return null;
		}
		actMap.addActionInfo(info);
		return info;
	}

	private Class<?> findActionClass(String uri) {
		StringBuilder path = new StringBuilder(uri);
		// Drops the last segment and turns slashes into dots: "/sys/user/list" becomes
		// ".sys.user", so prefix "com.a" gives class "com.a.sys.user".
		path.delete(path.lastIndexOf("/"), path.length());
		while (path.indexOf("/") >= 0) {
			path.setCharAt(path.indexOf("/"), '.');
		}
		String clzName = path.toString();
		if (clzPrefixSet.size() == 0) {
			// without a configured prefix no class may be named from the URL
			return null;
		} else {
			// Prefixes are tried in hash-set order; the first that loads a class wins, and a load
			// failure simply moves on to the next prefix.
			for (Iterator<String> iter = clzPrefixSet.iterator(); iter.hasNext();) {
				try {
					return Class.forName(iter.next() + clzName);
				} catch (Exception e) {

				}
			}
		}
		return null;
	}

	private Method findActionMethod(Class<?> clz, String uri) {
		try {
			// The last URI segment is the method name, for example "list". A null class or a
			// missing public no-argument method is caught and yields null.
			String name = uri.substring(uri.lastIndexOf("/") + 1);
			return clz.getMethod(name);
		} catch (Exception e) {
		}
		return null;
	}
}
