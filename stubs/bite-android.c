/*
 * Stand-in for the game's native engine, libbite-android.so, which isn't here. It implements
 * the project's native methods and only logs what each gets, through android.util.Log with the
 * tag bite-android.
 */
#include <jni.h>
#include <stdio.h>

static void LogInfo(JNIEnv *env, const char *text)
{
	jclass log = (*env)->FindClass(env, "android/util/Log");
	if (log == NULL)
	{
		return;
	}
	jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "bite-android"), (*env)->NewStringUTF(env, text));
}

JNIEXPORT void JNICALL Java_com_garratro_bite_BiteNativeActivity_nativeOnActivityResult(
		JNIEnv *env, jclass cls, jobject activity, jint requestCode, jint resultCode, jobject data)
{
	char text[128];
	snprintf(text, sizeof text, "nativeOnActivityResult requestCode=%d resultCode=%d data=%s",
			(int)requestCode, (int)resultCode, data != NULL ? "intent" : "null");
	LogInfo(env, text);
}

JNIEXPORT void JNICALL Java_com_garratro_bite_BiteGlue_SetInternetTime(JNIEnv *env, jclass cls, jlong time)
{
	char text[64];
	snprintf(text, sizeof text, "SetInternetTime %lld", (long long)time);
	LogInfo(env, text);
}

JNIEXPORT void JNICALL Java_com_garratro_bite_BiteGlue_AdDisplayComplete(JNIEnv *env, jclass cls, jboolean success)
{
	LogInfo(env, success ? "AdDisplayComplete true" : "AdDisplayComplete false");
}
