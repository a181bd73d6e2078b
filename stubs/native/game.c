/* Stand-in for the native game library, not the game: it gives MainActivity's native methods fixed
   answers (keys shown, the menu on the first poll, the game on the second, skill level 0) and prints
   every call it receives, with its arguments, on Java's System.out. Setting the Java system property
   game.keys to "hidden" makes iskeyshow answer false. */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <string.h>

static int uiPolls, gamePolls;

static void say(JNIEnv *env, const char *format, ...) {
	char line[160];
	va_list args;
	va_start(args, format);
	vsnprintf(line, sizeof line, format, args);
	va_end(args);
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jfieldID outField = (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;");
	jobject out = (*env)->GetStaticObjectField(env, system, outField);
	jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println", "(Ljava/lang/String;)V");
	(*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
}

#define NATIVE(name) Java_yct_qsjl_MainActivity_##name
#define CALL0(name) JNIEXPORT void JNICALL NATIVE(name)(JNIEnv *env, jclass c) { say(env, "game: " #name "()"); }
#define CALL1(name) JNIEXPORT void JNICALL NATIVE(name)(JNIEnv *env, jclass c, jint a) { say(env, "game: " #name "(%d)", a); }

CALL0(atkmsg) CALL0(resatk) CALL0(msgfire) CALL0(resfire) CALL0(msgtrap) CALL0(msglaser) CALL0(reslaser)
CALL0(bskillmsg) CALL0(cresume) CALL0(backmenu)
CALL1(runmsg) CALL1(resmsg) CALL1(closetimershow) CALL1(cpay_diolg)

JNIEXPORT void JNICALL NATIVE(payCallBack)(JNIEnv *env, jclass c, jint point, jint result, jint dataPtr, jint data) {
	say(env, "game: payCallBack(%d, %d, %d, %d)", point, result, dataPtr, data);
}

/* The activity hands the game its environment when it is created: the game starts over. */
JNIEXPORT void JNICALL NATIVE(getJNIEnv)(JNIEnv *env, jobject activity) {
	uiPolls = gamePolls = 0;
	say(env, "game: getJNIEnv()");
}

JNIEXPORT void JNICALL NATIVE(exitGame)(JNIEnv *env, jobject activity) {
	say(env, "game: exitGame()");
	jmethodID finish = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, activity), "finish", "()V");
	(*env)->CallVoidMethod(env, activity, finish);
}

JNIEXPORT jboolean JNICALL NATIVE(iskeyshow)(JNIEnv *env, jclass c) {
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
	jstring keys = (*env)->CallStaticObjectMethod(env, system, get, (*env)->NewStringUTF(env, "game.keys"));
	if (keys == NULL) return JNI_TRUE;
	const char *value = (*env)->GetStringUTFChars(env, keys, NULL);
	jboolean shown = strcmp(value, "hidden") != 0;
	(*env)->ReleaseStringUTFChars(env, keys, value);
	return shown;
}

JNIEXPORT jboolean JNICALL NATIVE(isyindao)(JNIEnv *env, jclass c) { return JNI_TRUE; }
JNIEXPORT jboolean JNICALL NATIVE(isUiStart)(JNIEnv *env, jclass c) { return ++uiPolls == 1; }
JNIEXPORT jboolean JNICALL NATIVE(isGameStart)(JNIEnv *env, jclass c) { return ++gamePolls == 2; }
JNIEXPORT jint JNICALL NATIVE(fireid)(JNIEnv *env, jclass c) { return 0; }
JNIEXPORT jint JNICALL NATIVE(laserid)(JNIEnv *env, jclass c) { return 0; }
JNIEXPORT jint JNICALL NATIVE(trapid)(JNIEnv *env, jclass c) { return 0; }
