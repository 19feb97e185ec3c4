/*
 * Groups small callback interfaces. The Action variants return nothing and the Func variants
 * return a Tresult. A number in the name gives the argument count, and an E in the name lets
 * invoke throw any checked Exception.
 */
package com.peltatec.appuilib.util;

public class MethodInvoke {
	
	public interface Action {
		void invoke();
	}

	public interface ActionE {
		void invoke() throws Exception;
	}

	public interface Action1<T1> {
		void invoke(T1 t1);
	}

	public interface Action1E<T1> {
		void invoke(T1 t1) throws Exception;
	}

	public interface Action2<T1, T2> {
		void invoke(T1 t1, T2 t2);
	}

	public interface Action3<T1, T2, T3> {
		void invoke(T1 t1, T2 t2, T3 t3);
	}

	public interface Func<Tresult> {
		Tresult invoke();
	}

	public interface Func1<T1, Tresult> {
		Tresult invoke(T1 t1);
	}

	public interface Func1E<T1, Tresult> {
		Tresult invoke(T1 t1) throws Exception;
	}

	public interface Func2<T1, T2, Tresult> {
		Tresult invoke(T1 t1, T2 t2);
	}

	public interface FuncE<Tresult> {
		Tresult invoke() throws Exception;
	}

}
