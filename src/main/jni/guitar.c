/*
 * libguitar: frames one request to the backend.
 *
 * GuitarUtil.Encrypt(version, command, token, time, channel, body) returns, all integers big-endian:
 *   int32 version, int32 command,
 *   then token, time, channel and body, each as int32 byte length followed by its UTF-8 bytes
 *   (a null string is written with length 0).
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

static void put_int(unsigned char *p, jint v)
{
	p[0] = (unsigned char) (v >> 24);
	p[1] = (unsigned char) (v >> 16);
	p[2] = (unsigned char) (v >> 8);
	p[3] = (unsigned char) v;
}

/* Java strings as UTF-8 bytes, through String.getBytes("UTF-8") so that any character passes whole. */
static jbyteArray utf8(JNIEnv *env, jstring s)
{
	if (s == NULL)
		return NULL;
	jclass cls = (*env)->GetObjectClass(env, s);
	jmethodID getBytes = (*env)->GetMethodID(env, cls, "getBytes", "(Ljava/lang/String;)[B");
	return (jbyteArray) (*env)->CallObjectMethod(env, s, getBytes, (*env)->NewStringUTF(env, "UTF-8"));
}

JNIEXPORT jbyteArray JNICALL Java_cn_cyroria_hdg_util_GuitarUtil_Encrypt(JNIEnv *env, jclass cls,
		jint version, jint command, jstring token, jstring time, jstring channel, jstring body)
{
	jstring parts[4] = { token, time, channel, body };
	jbyteArray bytes[4];
	jsize total = 8;
	for (int i = 0; i < 4; i++) {
		bytes[i] = utf8(env, parts[i]);
		if ((*env)->ExceptionCheck(env))
			return NULL;
		total += 4 + (bytes[i] == NULL ? 0 : (*env)->GetArrayLength(env, bytes[i]));
	}
	unsigned char *frame = malloc(total);
	if (frame == NULL)
		return NULL;
	put_int(frame, version);
	put_int(frame + 4, command);
	jsize at = 8;
	for (int i = 0; i < 4; i++) {
		jsize len = bytes[i] == NULL ? 0 : (*env)->GetArrayLength(env, bytes[i]);
		put_int(frame + at, len);
		at += 4;
		if (len > 0)
			(*env)->GetByteArrayRegion(env, bytes[i], 0, len, (jbyte *) (frame + at));
		at += len;
	}
	jbyteArray result = (*env)->NewByteArray(env, total);
	if (result != NULL)
		(*env)->SetByteArrayRegion(env, result, 0, total, (jbyte *) frame);
	free(frame);
	return result;
}
