package cn.cyroria.hdg;

/**
 * 进程启动时、IApplication 实例可用之前的初始化。
 * 此时 IApplication 的静态方法尚不可用，这里不得调用它们。
 */
class AppBootstrap {

	static void init() {
		// 目前无须额外初始化
	}
}
