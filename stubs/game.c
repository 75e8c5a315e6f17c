/*
 * Plain stand-in for the game's native library "game" (the cocos2d-x game is a host and is not
 * rebuilt). It answers PopCat's native queries and writes each callback it gets to the device
 * log (android.util.Log) under the tag "game".
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

static void copyString(JNIEnv *env, jstring value, char *out, size_t size)
{
	out[0] = 0;
	if (value != NULL)
	{
		const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
		snprintf(out, size, "%s", chars);
		(*env)->ReleaseStringUTFChars(env, value, chars);
	}
}

static void logLine(JNIEnv *env, const char *line)
{
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "game"), (*env)->NewStringUTF(env, line));
}

static void logWithString(JNIEnv *env, const char *what, jstring value)
{
	char line[512], chars[256];
	copyString(env, value, chars, sizeof chars);
	snprintf(line, sizeof line, "%s %s", what, chars);
	logLine(env, line);
}

/* English 0, Chinese 1, as the engine numbers them. */
JNIEXPORT jint JNICALL Java_com_alvinex_popcat_PopCat_getCurrentLanguage(JNIEnv *env, jclass cls)
{
	char language[16];
	jclass localeClass = (*env)->FindClass(env, "java/util/Locale");
	jobject locale = (*env)->CallStaticObjectMethod(env, localeClass,
		(*env)->GetStaticMethodID(env, localeClass, "getDefault", "()Ljava/util/Locale;"));
	copyString(env, (*env)->CallObjectMethod(env, locale,
		(*env)->GetMethodID(env, localeClass, "getLanguage", "()Ljava/lang/String;")), language, sizeof language);
	return strcmp(language, "zh") == 0 ? 1 : 0;
}

/* Consumable SKUs are listed, comma-separated, in the system property game.consumables. */
JNIEXPORT jboolean JNICALL Java_com_alvinex_popcat_PopCat_isConsumableProduct(JNIEnv *env, jclass cls, jstring sku)
{
	char list[1024], wanted[256];
	jclass system = (*env)->FindClass(env, "java/lang/System");
	copyString(env, (*env)->CallStaticObjectMethod(env, system,
		(*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;"),
		(*env)->NewStringUTF(env, "game.consumables")), list, sizeof list);
	copyString(env, sku, wanted, sizeof wanted);
	for (char *item = strtok(list, ","); item != NULL; item = strtok(NULL, ","))
	{
		if (strcmp(item, wanted) == 0)
		{
			return JNI_TRUE;
		}
	}
	return JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_alvinex_popcat_PopCat_didReceiveAd(JNIEnv *env, jclass cls, jfloat height)
{
	char line[64];
	snprintf(line, sizeof line, "didReceiveAd %.1f", height);
	logLine(env, line);
}

JNIEXPORT void JNICALL Java_com_alvinex_popcat_PopCat_didUpdateAllLocalizedPrice(JNIEnv *env, jclass cls, jobjectArray skus, jobjectArray prices)
{
	char line[2048] = "didUpdateAllLocalizedPrice", sku[256], price[256];
	for (jsize i = 0; i < (*env)->GetArrayLength(env, skus); i++)
	{
		copyString(env, (*env)->GetObjectArrayElement(env, skus, i), sku, sizeof sku);
		copyString(env, (*env)->GetObjectArrayElement(env, prices, i), price, sizeof price);
		size_t used = strlen(line);
		snprintf(line + used, sizeof line - used, " %s=%s", sku, price);
	}
	logLine(env, line);
}

JNIEXPORT void JNICALL Java_com_alvinex_popcat_PopCat_updateAllLocalizedPriceFailed(JNIEnv *env, jclass cls)
{
	logLine(env, "updateAllLocalizedPriceFailed");
}

JNIEXPORT void JNICALL Java_com_alvinex_popcat_PopCat_didPurchaseProduct(JNIEnv *env, jclass cls, jstring sku)
{
	logWithString(env, "didPurchaseProduct", sku);
}

JNIEXPORT void JNICALL Java_com_alvinex_popcat_PopCat_purchaseProductFailed(JNIEnv *env, jclass cls, jstring sku)
{
	logWithString(env, "purchaseProductFailed", sku);
}
