/*
 * Stand-in for the game's native engine (the Qt application library): its side of
 * com.ixmeno.NativeCallHelper's native methods, each logging the call with its arguments to
 * standard output (through Java's System.out), and the engine's start, which tells the Java side
 * that native code is ready and its session has started.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

static void log_line(JNIEnv *env, const char *fmt, ...)
{
    char buf[2048];
    va_list ap;
    va_start(ap, fmt);
    vsnprintf(buf, sizeof buf, fmt, ap);
    va_end(ap);

    jclass system = (*env)->FindClass(env, "java/lang/System");
    jfieldID outField = (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;");
    jobject out = (*env)->GetStaticObjectField(env, system, outField);
    jclass printStream = (*env)->GetObjectClass(env, out);
    jmethodID println = (*env)->GetMethodID(env, printStream, "println", "(Ljava/lang/String;)V");
    jstring line = (*env)->NewStringUTF(env, buf);
    (*env)->CallVoidMethod(env, out, println, line);
    (*env)->DeleteLocalRef(env, line);
}

/* Copies a Java string into buf as a quoted C string, or "null". */
static const char *str(JNIEnv *env, jstring s, char *buf, size_t size)
{
    if (s == NULL) {
        snprintf(buf, size, "null");
        return buf;
    }
    const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
    snprintf(buf, size, "\"%s\"", chars);
    (*env)->ReleaseStringUTFChars(env, s, chars);
    return buf;
}

#define CALL(name) JNIEXPORT void JNICALL Java_com_ixmeno_NativeCallHelper_##name

CALL(callGoogleAccessTokenChanged)(JNIEnv *env, jclass cls, jstring serverAuthCode, jstring accessToken)
{
    char a[512], b[512];
    log_line(env, "[engine] callGoogleAccessTokenChanged(%s, %s)",
             str(env, serverAuthCode, a, sizeof a), str(env, accessToken, b, sizeof b));
}

CALL(callHandlePickedImage)(JNIEnv *env, jclass cls)
{
    log_line(env, "[engine] callHandlePickedImage()");
}

CALL(callHandleTransaction)(JNIEnv *env, jclass cls, jstring status, jstring orderId,
                            jstring purchaseToken, jstring id, jlong time)
{
    char a[128], b[256], c[512], d[256];
    log_line(env, "[engine] callHandleTransaction(%s, %s, %s, %s, %lld)",
             str(env, status, a, sizeof a), str(env, orderId, b, sizeof b),
             str(env, purchaseToken, c, sizeof c), str(env, id, d, sizeof d), (long long) time);
}

CALL(callHandleDeepLink)(JNIEnv *env, jclass cls, jstring path, jstring query)
{
    char a[512], b[512];
    log_line(env, "[engine] callHandleDeepLink(%s, %s)", str(env, path, a, sizeof a), str(env, query, b, sizeof b));
}

CALL(callOnPause)(JNIEnv *env, jclass cls)
{
    log_line(env, "[engine] callOnPause()");
}

CALL(callOnResume)(JNIEnv *env, jclass cls)
{
    log_line(env, "[engine] callOnResume()");
}

CALL(callMarkProductAvailable)(JNIEnv *env, jclass cls, jstring id, jstring title,
                               jstring description, jstring localizedPrice)
{
    char a[256], b[256], c[512], d[128];
    log_line(env, "[engine] callMarkProductAvailable(%s, %s, %s, %s)",
             str(env, id, a, sizeof a), str(env, title, b, sizeof b),
             str(env, description, c, sizeof c), str(env, localizedPrice, d, sizeof d));
}

CALL(callProductInfoUnavailable)(JNIEnv *env, jclass cls)
{
    log_line(env, "[engine] callProductInfoUnavailable()");
}

CALL(callHandleCMPError)(JNIEnv *env, jclass cls)
{
    log_line(env, "[engine] callHandleCMPError()");
}

CALL(callFullscreenAdClosed)(JNIEnv *env, jclass cls)
{
    log_line(env, "[engine] callFullscreenAdClosed()");
}

/*
 * The engine's start: once running, it marks native code ready and starts its session on the
 * Java side, as the engine does when its main loop is up.
 */
JNIEXPORT void JNICALL Java_org_qtproject_qt5_android_bindings_QtActivity_startApplication(JNIEnv *env, jclass cls)
{
    log_line(env, "[engine] started");
    jclass base = (*env)->FindClass(env, "com/ixmeno/GameActivityBase");
    if (base == NULL) {
        (*env)->ExceptionClear(env);
        log_line(env, "[engine] com.ixmeno.GameActivityBase not found");
        return;
    }
    jmethodID started = (*env)->GetStaticMethodID(env, base, "nativeSessionStarted", "()V");
    if (started == NULL) {
        (*env)->ExceptionClear(env);
        log_line(env, "[engine] GameActivityBase.nativeSessionStarted() not found");
        return;
    }
    (*env)->CallStaticVoidMethod(env, base, started);
}
