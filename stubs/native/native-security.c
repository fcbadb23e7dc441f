/*
 * Stand-in for libnative-security, the native half of
 * com.calvevan.yfoo.nativesecurity.SecurityJNI (written from the app's calls).
 * Only nativeInit, nativeEncrypt and nativeDecrypt are here.
 * Cipher shared with the stub server: encrypt(text) = Base64 (standard, no line breaks) of
 * the UTF-8 bytes of "AF1:" + text XOR the key "calvatix-aiface" repeated; decrypt reverses it
 * and gives "" unless the input is valid Base64 whose plain bytes start with "AF1:".
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

static const char KEY[] = "calvatix-aiface";
static const char PREFIX[] = "AF1:";
static const char B64[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

static void xor_key(unsigned char *buf, size_t len) {
    size_t k = strlen(KEY);
    for (size_t i = 0; i < len; i++) buf[i] ^= (unsigned char) KEY[i % k];
}

static char *b64_encode(const unsigned char *in, size_t len) {
    char *out = malloc((len + 2) / 3 * 4 + 1), *p = out;
    for (size_t i = 0; i < len; i += 3) {
        unsigned v = in[i] << 16 | (i + 1 < len ? in[i + 1] << 8 : 0) | (i + 2 < len ? in[i + 2] : 0);
        *p++ = B64[v >> 18 & 63];
        *p++ = B64[v >> 12 & 63];
        *p++ = i + 1 < len ? B64[v >> 6 & 63] : '=';
        *p++ = i + 2 < len ? B64[v & 63] : '=';
    }
    *p = 0;
    return out;
}

/* Decodes padded standard Base64 into out (room for len/4*3 bytes); returns the length or -1. */
static long b64_decode(const char *in, unsigned char *out) {
    size_t len = strlen(in), n = 0;
    if (len % 4) return -1;
    for (size_t i = 0; i < len; i += 4) {
        unsigned v = 0;
        int pad = 0;
        for (int j = 0; j < 4; j++) {
            char c = in[i + j];
            const char *q = c ? strchr(B64, c) : NULL;
            if (c == '=' && i + 4 == len && j >= 2 && (j == 3 || in[i + 3] == '=')) pad++;
            else if (q && !pad) v |= (unsigned) (q - B64);
            else return -1;
            v <<= j < 3 ? 6 : 0;
        }
        out[n++] = v >> 16 & 255;
        if (pad < 2) out[n++] = v >> 8 & 255;
        if (pad < 1) out[n++] = v & 255;
    }
    return (long) n;
}

JNIEXPORT jboolean JNICALL
Java_com_calvevan_yfoo_nativesecurity_SecurityJNI_nativeInit(JNIEnv *env, jclass cls, jobject context) {
    return context != NULL ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jstring JNICALL
Java_com_calvevan_yfoo_nativesecurity_SecurityJNI_nativeEncrypt(JNIEnv *env, jclass cls, jstring data) {
    if (data == NULL) return (*env)->NewStringUTF(env, "");
    jclass sc = (*env)->GetObjectClass(env, data);
    jmethodID getBytes = (*env)->GetMethodID(env, sc, "getBytes", "(Ljava/lang/String;)[B");
    jbyteArray arr = (jbyteArray) (*env)->CallObjectMethod(env, data, getBytes, (*env)->NewStringUTF(env, "UTF-8"));
    size_t plen = strlen(PREFIX), len = (size_t) (*env)->GetArrayLength(env, arr) + plen;
    unsigned char *buf = malloc(len + 1);
    memcpy(buf, PREFIX, plen);
    (*env)->GetByteArrayRegion(env, arr, 0, (jsize) (len - plen), (jbyte *) buf + plen);
    xor_key(buf, len);
    char *text = b64_encode(buf, len);
    jstring result = (*env)->NewStringUTF(env, text);
    free(buf);
    free(text);
    return result;
}

JNIEXPORT jstring JNICALL
Java_com_calvevan_yfoo_nativesecurity_SecurityJNI_nativeDecrypt(JNIEnv *env, jclass cls, jstring data) {
    jstring result = (*env)->NewStringUTF(env, "");
    if (data == NULL) return result;
    const char *in = (*env)->GetStringUTFChars(env, data, NULL);
    unsigned char *buf = malloc(strlen(in) / 4 * 3 + 1);
    long n = b64_decode(in, buf);
    size_t plen = strlen(PREFIX);
    if (n >= 0) xor_key(buf, (size_t) n);
    if (n >= (long) plen && memcmp(buf, PREFIX, plen) == 0) {
        jbyteArray arr = (*env)->NewByteArray(env, (jsize) (n - plen));
        (*env)->SetByteArrayRegion(env, arr, 0, (jsize) (n - plen), (jbyte *) buf + plen);
        jclass sc = (*env)->FindClass(env, "java/lang/String");
        jmethodID init = (*env)->GetMethodID(env, sc, "<init>", "([BLjava/lang/String;)V");
        result = (jstring) (*env)->NewObject(env, sc, init, arr, (*env)->NewStringUTF(env, "UTF-8"));
    }
    free(buf);
    (*env)->ReleaseStringUTFChars(env, data, in);
    return result;
}
