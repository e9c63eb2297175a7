/*
 * Keeps a process-wide map from each code string to a SessionInfo whose numeric id is parsed out
 * of the code at registration. The forwardStepN methods look a code up and call the matching stepN
 * on its session, so registerSession must run first; calls for an unregistered code do nothing.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public class SessionRegistry {
	/**
	 * Keyed by the whole code string; registering the same code again replaces the earlier session
	 * and its state.
	 */
	public static Map<String, SessionInfo> sessions = new HashMap<>();
	
	public static void registerSession(String code) {
		SessionInfo session = new SessionInfo();
		// Splits on the delimiter characters returned by StringDecoder.decode; false means the
		// delimiters themselves are not returned as tokens.
		StringTokenizer tokens = new StringTokenizer(code, StringDecoder.decode("DhY="), false);
		long sessionID = 0L;
		// 只解析第一个匹配的片段，解析失败时为0
		while(tokens.hasMoreTokens()) {
			String token = tokens.nextToken();
			// replace strips every occurrence of the prefix, not only the leading one, and the
			// rest must parse as a plain long such as 42; trailing letters throw and end the loop.
			if(token != null && token.startsWith(StringDecoder.decode("Q1QE"))) {
				try {
					sessionID = Long.parseLong(token.replace(StringDecoder.decode("Q1QE"), ""));
					break;
				}catch(Exception e) {
					break;
				}
			}
		}
		// The session is stored even when no id was found, so a code with no matching token still
		// registers with id 0.
		session.setSessionId(sessionID);
		sessions.put(code, session);
	}
	
	/**
	 * Returns null for a code that was never registered.
	 */
	public static SessionInfo getSession(String code) {
		return sessions.get(code);
	}
	
	/**
	 * Every forwarder follows this pattern: look up by code, call the one matching step, ignore
	 * unknown codes; nothing here checks that steps run in numeric order.
	 */
	public static void forwardStep1(String code) {
		SessionInfo session = sessions.get(code);
		if(session != null) {
			session.step1();
		}
	}
	public static void forwardStep2(String code) {
		SessionInfo session = sessions.get(code);
		if(session != null) {
			session.step2();
		}
	}
	public static void forwardStep3(String code) {
		SessionInfo session = sessions.get(code);
		if(session != null) {
			session.step3();
		}
	}
	public static void forwardStep4(String code) {
		SessionInfo session = sessions.get(code);
		if(session != null) {
			session.step4();
		}
	}
	public static void forwardStep5(String code) {
		SessionInfo session = sessions.get(code);
		if(session != null) {
			session.step5();
		}
	}
	public static void forwardStep6(String code) {
		SessionInfo session = sessions.get(code);
		if(session != null) {
			session.step6();
		}
	}
	public static void forwardStep7(String code) {
		SessionInfo session = sessions.get(code);
		if(session != null) {
			session.step7();
		}
	}
	public static void forwardStep8(String code) {
		SessionInfo session = sessions.get(code);
		if(session != null) {
			session.step8();
		}
	}
	public static void forwardStep9(String code) {
		SessionInfo session = sessions.get(code);
		if(session != null) {
			session.step9();
		}
	}
	public static void forwardStep10(String code) {
		SessionInfo session = sessions.get(code);
		if(session != null) {
			session.step10();
		}
	}
	public static void forwardStep11(String code) {
		SessionInfo session = sessions.get(code);
		if(session != null) {
			session.step11();
		}
	}
	public static void forwardStep12(String code) {
		SessionInfo session = sessions.get(code);
		if(session != null) {
			session.step12();
		}
	}
	public static void forwardStep13(String code) {
		SessionInfo session = sessions.get(code);
		if(session != null) {
			session.step13();
		}
	}
	public static void forwardStep14(String code) {
		SessionInfo session = sessions.get(code);
		if(session != null) {
			session.step14();
		}
	}
	public static void forwardStep15(String code) {
		SessionInfo session = sessions.get(code);
		if(session != null) {
			session.step15();
		}
	}
	public static void forwardStep16(String code) {
		SessionInfo session = sessions.get(code);
		if(session != null) {
			session.step16();
		}
	}
	/**
	 * Highest step forwarded; a new step needs its own method here calling the matching stepN on
	 * SessionInfo.
	 */
	public static void forwardStep17(String code) {
		SessionInfo session = sessions.get(code);
		if(session != null) {
			session.step17();
		}
	}
}
