/*
 * Stand-in bridge for the native library com_ibm_cics_server_DTC. Each JNI function only
 * forwards its arguments, unchanged, to the static method of the same name in the region
 * stand-in (package host, stubs/java/host); an instance native passes its receiver first.
 * What that method returns is returned as it is, and an exception it throws reaches the
 * caller as usual.
 */
#include <jni.h>

static jclass host(JNIEnv *env, const char *name, const char *method, const char *sig, jmethodID *m) {
  jclass c = (*env)->FindClass(env, name);
  if (c == NULL) return NULL;
  *m = (*env)->GetStaticMethodID(env, c, method, sig);
  return *m == NULL ? NULL : c;
}

JNIEXPORT void JNICALL Java_com_ibm_cics_ras_CICSRas_TRACE(JNIEnv *env, jclass cls, jstring a0) {
  jmethodID m; jclass c = host(env, "host/Tasks", "TRACE", "(Ljava/lang/String;)V", &m);
  if (c) (*env)->CallStaticVoidMethod(env, c, m, a0);
}

JNIEXPORT jboolean JNICALL Java_com_ibm_cics_ras_RASInitializationProtector_TRACEON(JNIEnv *env, jclass cls) {
  jmethodID m; jclass c = host(env, "host/Tasks", "TRACEON", "()Z", &m);
  return c ? (*env)->CallStaticBooleanMethod(env, c, m) : 0;
}

JNIEXPORT void JNICALL Java_com_ibm_cics_server_CertificateInfo_EXTRACT(JNIEnv *env, jobject self, jint a0) {
  jmethodID m; jclass c = host(env, "host/Web", "EXTRACT", "(Ljava/lang/Object;I)V", &m);
  if (c) (*env)->CallStaticVoidMethod(env, c, m, self, a0);
}

JNIEXPORT jbyteArray JNICALL Java_com_ibm_cics_server_Container_GET(JNIEnv *env, jobject self, jstring a0, jstring a1, jstring a2, jboolean a3) {
  jmethodID m; jclass c = host(env, "host/Channels", "GET", "(Ljava/lang/Object;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Z)[B", &m);
  return c ? (jbyteArray) (*env)->CallStaticObjectMethod(env, c, m, self, a0, a1, a2, a3) : 0;
}

JNIEXPORT void JNICALL Java_com_ibm_cics_server_Container_PUT(JNIEnv *env, jobject self, jbyteArray a0, jstring a1, jstring a2, jstring a3, jint a4) {
  jmethodID m; jclass c = host(env, "host/Channels", "PUT", "(Ljava/lang/Object;[BLjava/lang/String;Ljava/lang/String;Ljava/lang/String;I)V", &m);
  if (c) (*env)->CallStaticVoidMethod(env, c, m, self, a0, a1, a2, a3, a4);
}

JNIEXPORT void JNICALL Java_com_ibm_cics_server_Container_DELETE(JNIEnv *env, jobject self, jstring a0, jstring a1) {
  jmethodID m; jclass c = host(env, "host/Channels", "DELETE", "(Ljava/lang/Object;Ljava/lang/String;Ljava/lang/String;)V", &m);
  if (c) (*env)->CallStaticVoidMethod(env, c, m, self, a0, a1);
}

JNIEXPORT jint JNICALL Java_com_ibm_cics_server_Container_GETLENGTH(JNIEnv *env, jobject self, jstring a0, jstring a1, jstring a2, jboolean a3) {
  jmethodID m; jclass c = host(env, "host/Channels", "GETLENGTH", "(Ljava/lang/Object;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Z)I", &m);
  return c ? (*env)->CallStaticIntMethod(env, c, m, self, a0, a1, a2, a3) : 0;
}

JNIEXPORT jint JNICALL Java_com_ibm_cics_server_ContainerIterator_STARTBROWSE(JNIEnv *env, jobject self, jstring a0) {
  jmethodID m; jclass c = host(env, "host/Channels", "STARTBROWSE", "(Ljava/lang/Object;Ljava/lang/String;)I", &m);
  return c ? (*env)->CallStaticIntMethod(env, c, m, self, a0) : 0;
}

JNIEXPORT jstring JNICALL Java_com_ibm_cics_server_ContainerIterator_GETNEXT(JNIEnv *env, jobject self, jint a0) {
  jmethodID m; jclass c = host(env, "host/Channels", "GETNEXT", "(Ljava/lang/Object;I)Ljava/lang/String;", &m);
  return c ? (jstring) (*env)->CallStaticObjectMethod(env, c, m, self, a0) : 0;
}

JNIEXPORT void JNICALL Java_com_ibm_cics_server_ContainerIterator_ENDBROWSE(JNIEnv *env, jobject self, jint a0) {
  jmethodID m; jclass c = host(env, "host/Channels", "ENDBROWSE", "(Ljava/lang/Object;I)V", &m);
  if (c) (*env)->CallStaticVoidMethod(env, c, m, self, a0);
}

JNIEXPORT void JNICALL Java_com_ibm_cics_server_DTC_Cleanup(JNIEnv *env, jclass cls) {
  jmethodID m; jclass c = host(env, "host/Tasks", "Cleanup", "()V", &m);
  if (c) (*env)->CallStaticVoidMethod(env, c, m);
}

JNIEXPORT void JNICALL Java_com_ibm_cics_server_DTCFile_ENDBR(JNIEnv *env, jclass cls, jstring a0, jstring a1, jshort a2) {
  jmethodID m; jclass c = host(env, "host/Tasks", "ENDBR", "(Ljava/lang/String;Ljava/lang/String;S)V", &m);
  if (c) (*env)->CallStaticVoidMethod(env, c, m, a0, a1, a2);
}

JNIEXPORT void JNICALL Java_com_ibm_cics_server_DTCProgram_RETURN(JNIEnv *env, jclass cls, jstring a0, jbyteArray a1, jstring a2) {
  jmethodID m; jclass c = host(env, "host/Tasks", "RETURN", "(Ljava/lang/String;[BLjava/lang/String;)V", &m);
  if (c) (*env)->CallStaticVoidMethod(env, c, m, a0, a1, a2);
}

JNIEXPORT void JNICALL Java_com_ibm_cics_server_DTCTDQ_DELETE(JNIEnv *env, jclass cls, jstring a0, jstring a1) {
  jmethodID m; jclass c = host(env, "host/Queues", "DELETE", "(Ljava/lang/String;Ljava/lang/String;)V", &m);
  if (c) (*env)->CallStaticVoidMethod(env, c, m, a0, a1);
}

JNIEXPORT void JNICALL Java_com_ibm_cics_server_DTCTDQ_READ(JNIEnv *env, jclass cls, jstring a0, jstring a1, jobject a2, jboolean a3) {
  jmethodID m; jclass c = host(env, "host/Queues", "READ", "(Ljava/lang/String;Ljava/lang/String;Lcom/ibm/cics/server/DataHolder;Z)V", &m);
  if (c) (*env)->CallStaticVoidMethod(env, c, m, a0, a1, a2, a3);
}

JNIEXPORT void JNICALL Java_com_ibm_cics_server_DTCTDQ_WRITE(JNIEnv *env, jclass cls, jstring a0, jbyteArray a1, jstring a2, jboolean a3) {
  jmethodID m; jclass c = host(env, "host/Queues", "WRITE", "(Ljava/lang/String;[BLjava/lang/String;Z)V", &m);
  if (c) (*env)->CallStaticVoidMethod(env, c, m, a0, a1, a2, a3);
}

JNIEXPORT jbyteArray JNICALL Java_com_ibm_cics_server_DTCTSQ_SETNAME(JNIEnv *env, jclass cls, jbyteArray a0) {
  jmethodID m; jclass c = host(env, "host/Queues", "SETNAME", "([B)[B", &m);
  return c ? (jbyteArray) (*env)->CallStaticObjectMethod(env, c, m, a0) : 0;
}

JNIEXPORT void JNICALL Java_com_ibm_cics_server_DTCTSQ_DELETE(JNIEnv *env, jclass cls, jbyteArray a0, jstring a1) {
  jmethodID m; jclass c = host(env, "host/Queues", "DELETE", "([BLjava/lang/String;)V", &m);
  if (c) (*env)->CallStaticVoidMethod(env, c, m, a0, a1);
}

JNIEXPORT jint JNICALL Java_com_ibm_cics_server_DTCTSQ_READITEM(JNIEnv *env, jclass cls, jbyteArray a0, jstring a1, jint a2, jobject a3) {
  jmethodID m; jclass c = host(env, "host/Queues", "READITEM", "([BLjava/lang/String;ILcom/ibm/cics/server/ItemHolder;)I", &m);
  return c ? (*env)->CallStaticIntMethod(env, c, m, a0, a1, a2, a3) : 0;
}

JNIEXPORT jint JNICALL Java_com_ibm_cics_server_DTCTSQ_READNEXT(JNIEnv *env, jclass cls, jbyteArray a0, jstring a1, jobject a2) {
  jmethodID m; jclass c = host(env, "host/Queues", "READNEXT", "([BLjava/lang/String;Lcom/ibm/cics/server/ItemHolder;)I", &m);
  return c ? (*env)->CallStaticIntMethod(env, c, m, a0, a1, a2) : 0;
}

JNIEXPORT void JNICALL Java_com_ibm_cics_server_DTCTSQ_REWRITE(JNIEnv *env, jclass cls, jbyteArray a0, jbyteArray a1, jint a2, jstring a3, jint a4, jboolean a5) {
  jmethodID m; jclass c = host(env, "host/Queues", "REWRITE", "([B[BILjava/lang/String;IZ)V", &m);
  if (c) (*env)->CallStaticVoidMethod(env, c, m, a0, a1, a2, a3, a4, a5);
}

JNIEXPORT jint JNICALL Java_com_ibm_cics_server_DTCTSQ_WRITE(JNIEnv *env, jclass cls, jbyteArray a0, jbyteArray a1, jstring a2, jint a3, jboolean a4) {
  jmethodID m; jclass c = host(env, "host/Queues", "WRITE", "([B[BLjava/lang/String;IZ)I", &m);
  return c ? (*env)->CallStaticIntMethod(env, c, m, a0, a1, a2, a3, a4) : 0;
}

JNIEXPORT jstring JNICALL Java_com_ibm_cics_server_DTCTerminal_getUserId(JNIEnv *env, jclass cls) {
  jmethodID m; jclass c = host(env, "host/Tasks", "getUserId", "()Ljava/lang/String;", &m);
  return c ? (jstring) (*env)->CallStaticObjectMethod(env, c, m) : 0;
}

JNIEXPORT void JNICALL Java_com_ibm_cics_server_DTCTerminal_SEND(JNIEnv *env, jclass cls, jstring a0, jbyteArray a1) {
  jmethodID m; jclass c = host(env, "host/Tasks", "SEND", "(Ljava/lang/String;[B)V", &m);
  if (c) (*env)->CallStaticVoidMethod(env, c, m, a0, a1);
}

JNIEXPORT void JNICALL Java_com_ibm_cics_server_Document_CREATE(JNIEnv *env, jobject self) {
  jmethodID m; jclass c = host(env, "host/Documents", "CREATE", "(Ljava/lang/Object;)V", &m);
  if (c) (*env)->CallStaticVoidMethod(env, c, m, self);
}

JNIEXPORT void JNICALL Java_com_ibm_cics_server_Document_INSERT(JNIEnv *env, jobject self, jbyteArray a0, jbyteArray a1, jbyteArray a2, jbyteArray a3, jint a4, jstring a5, jstring a6, jbyteArray a7, jstring a8, jstring a9, jstring a10, jstring a11) {
  jmethodID m; jclass c = host(env, "host/Documents", "INSERT", "(Ljava/lang/Object;[B[B[B[BILjava/lang/String;Ljava/lang/String;[BLjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", &m);
  if (c) (*env)->CallStaticVoidMethod(env, c, m, self, a0, a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11);
}

JNIEXPORT void JNICALL Java_com_ibm_cics_server_Document_RETRIEVE(JNIEnv *env, jobject self, jbyteArray a0, jstring a1, jboolean a2) {
  jmethodID m; jclass c = host(env, "host/Documents", "RETRIEVE", "(Ljava/lang/Object;[BLjava/lang/String;Z)V", &m);
  if (c) (*env)->CallStaticVoidMethod(env, c, m, self, a0, a1, a2);
}

JNIEXPORT void JNICALL Java_com_ibm_cics_server_Document_SET(JNIEnv *env, jobject self, jbyteArray a0, jbyteArray a1, jbyteArray a2, jint a3, jbyteArray a4, jchar a5, jboolean a6) {
  jmethodID m; jclass c = host(env, "host/Documents", "SET", "(Ljava/lang/Object;[B[B[BI[BCZ)V", &m);
  if (c) (*env)->CallStaticVoidMethod(env, c, m, self, a0, a1, a2, a3, a4, a5, a6);
}

JNIEXPORT void JNICALL Java_com_ibm_cics_server_Document_DELETE(JNIEnv *env, jobject self, jbyteArray a0) {
  jmethodID m; jclass c = host(env, "host/Documents", "DELETE", "(Ljava/lang/Object;[B)V", &m);
  if (c) (*env)->CallStaticVoidMethod(env, c, m, self, a0);
}

JNIEXPORT void JNICALL Java_com_ibm_cics_server_HPOutputStream_WRITE(JNIEnv *env, jclass cls, jstring a0, jbyteArray a1, jstring a2, jboolean a3) {
  jmethodID m; jclass c = host(env, "host/Queues", "WRITE", "(Ljava/lang/String;[BLjava/lang/String;Z)V", &m);
  if (c) (*env)->CallStaticVoidMethod(env, c, m, a0, a1, a2, a3);
}

JNIEXPORT void JNICALL Java_com_ibm_cics_server_HttpClientRequest_SEND(JNIEnv *env, jobject self, jbyteArray a0, jbyteArray a1, jbyteArray a2, jint a3, jint a4, jint a5, jstring a6, jstring a7, jstring a8, jint a9, jstring a10, jstring a11, jint a12, jint a13, jint a14, jint a15, jint a16, jint a17, jstring a18, jint a19, jstring a20, jint a21, jstring a22, jstring a23) {
  jmethodID m; jclass c = host(env, "host/HttpClient", "SEND", "(Ljava/lang/Object;[B[B[BIIILjava/lang/String;Ljava/lang/String;Ljava/lang/String;ILjava/lang/String;Ljava/lang/String;IIIIIILjava/lang/String;ILjava/lang/String;ILjava/lang/String;Ljava/lang/String;)V", &m);
  if (c) (*env)->CallStaticVoidMethod(env, c, m, self, a0, a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14, a15, a16, a17, a18, a19, a20, a21, a22, a23);
}

JNIEXPORT void JNICALL Java_com_ibm_cics_server_HttpClientRequest_WRITE(JNIEnv *env, jobject self, jbyteArray a0, jstring a1, jstring a2) {
  jmethodID m; jclass c = host(env, "host/HttpClient", "WRITE", "(Ljava/lang/Object;[BLjava/lang/String;Ljava/lang/String;)V", &m);
  if (c) (*env)->CallStaticVoidMethod(env, c, m, self, a0, a1, a2);
}

JNIEXPORT jbyteArray JNICALL Java_com_ibm_cics_server_HttpClientResponse_RECEIVE(JNIEnv *env, jobject self, jbyteArray a0, jint a1, jint a2, jint a3) {
  jmethodID m; jclass c = host(env, "host/HttpClient", "RECEIVE", "(Ljava/lang/Object;[BIII)[B", &m);
  return c ? (jbyteArray) (*env)->CallStaticObjectMethod(env, c, m, self, a0, a1, a2, a3) : 0;
}

JNIEXPORT jstring JNICALL Java_com_ibm_cics_server_HttpClientResponse_READ(JNIEnv *env, jobject self, jbyteArray a0, jstring a1) {
  jmethodID m; jclass c = host(env, "host/HttpClient", "READ", "(Ljava/lang/Object;[BLjava/lang/String;)Ljava/lang/String;", &m);
  return c ? (jstring) (*env)->CallStaticObjectMethod(env, c, m, self, a0, a1) : 0;
}

JNIEXPORT void JNICALL Java_com_ibm_cics_server_HttpClientResponse_STARTBROWSE(JNIEnv *env, jobject self, jbyteArray a0) {
  jmethodID m; jclass c = host(env, "host/HttpClient", "STARTBROWSE", "(Ljava/lang/Object;[B)V", &m);
  if (c) (*env)->CallStaticVoidMethod(env, c, m, self, a0);
}

JNIEXPORT void JNICALL Java_com_ibm_cics_server_HttpClientResponse_ENDBROWSE(JNIEnv *env, jobject self, jbyteArray a0) {
  jmethodID m; jclass c = host(env, "host/HttpClient", "ENDBROWSE", "(Ljava/lang/Object;[B)V", &m);
  if (c) (*env)->CallStaticVoidMethod(env, c, m, self, a0);
}

JNIEXPORT jobject JNICALL Java_com_ibm_cics_server_HttpClientResponse_READNEXT(JNIEnv *env, jobject self, jbyteArray a0) {
  jmethodID m; jclass c = host(env, "host/HttpClient", "READNEXT", "(Ljava/lang/Object;[B)Lcom/ibm/cics/server/NameValueData;", &m);
  return c ? (jobject) (*env)->CallStaticObjectMethod(env, c, m, self, a0) : 0;
}

JNIEXPORT void JNICALL Java_com_ibm_cics_server_HttpClientResponse_RECCONT(JNIEnv *env, jobject self, jbyteArray a0, jstring a1, jstring a2) {
  jmethodID m; jclass c = host(env, "host/HttpClient", "RECCONT", "(Ljava/lang/Object;[BLjava/lang/String;Ljava/lang/String;)V", &m);
  if (c) (*env)->CallStaticVoidMethod(env, c, m, self, a0, a1, a2);
}

JNIEXPORT jstring JNICALL Java_com_ibm_cics_server_HttpRequest_READ(JNIEnv *env, jclass cls, jint a0, jstring a1, jstring a2, jstring a3) {
  jmethodID m; jclass c = host(env, "host/Web", "READ", "(ILjava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", &m);
  return c ? (jstring) (*env)->CallStaticObjectMethod(env, c, m, a0, a1, a2, a3) : 0;
}

JNIEXPORT jbyteArray JNICALL Java_com_ibm_cics_server_HttpRequest_READDATA(JNIEnv *env, jclass cls, jint a0, jstring a1, jstring a2, jstring a3) {
  jmethodID m; jclass c = host(env, "host/Web", "READDATA", "(ILjava/lang/String;Ljava/lang/String;Ljava/lang/String;)[B", &m);
  return c ? (jbyteArray) (*env)->CallStaticObjectMethod(env, c, m, a0, a1, a2, a3) : 0;
}

JNIEXPORT void JNICALL Java_com_ibm_cics_server_HttpRequest_STARTBROWSE(JNIEnv *env, jclass cls, jint a0, jstring a1, jstring a2, jstring a3) {
  jmethodID m; jclass c = host(env, "host/Web", "STARTBROWSE", "(ILjava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", &m);
  if (c) (*env)->CallStaticVoidMethod(env, c, m, a0, a1, a2, a3);
}

JNIEXPORT void JNICALL Java_com_ibm_cics_server_HttpRequest_ENDBROWSE(JNIEnv *env, jclass cls, jint a0) {
  jmethodID m; jclass c = host(env, "host/Web", "ENDBROWSE", "(I)V", &m);
  if (c) (*env)->CallStaticVoidMethod(env, c, m, a0);
}

JNIEXPORT jobject JNICALL Java_com_ibm_cics_server_HttpRequest_READNEXT(JNIEnv *env, jclass cls, jint a0) {
  jmethodID m; jclass c = host(env, "host/Web", "READNEXT", "(I)Lcom/ibm/cics/server/NameValueData;", &m);
  return c ? (jobject) (*env)->CallStaticObjectMethod(env, c, m, a0) : 0;
}

JNIEXPORT void JNICALL Java_com_ibm_cics_server_HttpResponse_WRITE(JNIEnv *env, jclass cls, jbyteArray a0, jbyteArray a1) {
  jmethodID m; jclass c = host(env, "host/Web", "WRITE", "([B[B)V", &m);
  if (c) (*env)->CallStaticVoidMethod(env, c, m, a0, a1);
}

JNIEXPORT jobject JNICALL Java_com_ibm_cics_server_HttpResponse_RETRIEVE(JNIEnv *env, jclass cls) {
  jmethodID m; jclass c = host(env, "host/Web", "RETRIEVE", "()Lcom/ibm/cics/server/Document;", &m);
  return c ? (jobject) (*env)->CallStaticObjectMethod(env, c, m) : 0;
}

JNIEXPORT void JNICALL Java_com_ibm_cics_server_HttpResponse_SEND(JNIEnv *env, jclass cls, jbyteArray a0, jbyteArray a1, jint a2, jshort a3, jstring a4, jint a5, jstring a6, jstring a7, jstring a8, jint a9, jint a10, jint a11, jint a12, jstring a13, jstring a14) {
  jmethodID m; jclass c = host(env, "host/Web", "SEND", "([B[BISLjava/lang/String;ILjava/lang/String;Ljava/lang/String;Ljava/lang/String;IIIILjava/lang/String;Ljava/lang/String;)V", &m);
  if (c) (*env)->CallStaticVoidMethod(env, c, m, a0, a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14);
}

JNIEXPORT void JNICALL Java_com_ibm_cics_server_HttpSession_OPEN(JNIEnv *env, jobject self, jstring a0, jstring a1, jint a2, jint a3, jint a4, jstring a5, jstring a6, jstring a7, jshort a8) {
  jmethodID m; jclass c = host(env, "host/HttpClient", "OPEN", "(Ljava/lang/Object;Ljava/lang/String;Ljava/lang/String;IIILjava/lang/String;Ljava/lang/String;Ljava/lang/String;S)V", &m);
  if (c) (*env)->CallStaticVoidMethod(env, c, m, self, a0, a1, a2, a3, a4, a5, a6, a7, a8);
}

JNIEXPORT void JNICALL Java_com_ibm_cics_server_HttpSession_CLOSE(JNIEnv *env, jobject self, jbyteArray a0) {
  jmethodID m; jclass c = host(env, "host/HttpClient", "CLOSE", "(Ljava/lang/Object;[B)V", &m);
  if (c) (*env)->CallStaticVoidMethod(env, c, m, self, a0);
}

JNIEXPORT void JNICALL Java_com_ibm_cics_server_HttpSession_EXTRACT(JNIEnv *env, jobject self, jbyteArray a0) {
  jmethodID m; jclass c = host(env, "host/HttpClient", "EXTRACT", "(Ljava/lang/Object;[B)V", &m);
  if (c) (*env)->CallStaticVoidMethod(env, c, m, self, a0);
}

JNIEXPORT jstring JNICALL Java_com_ibm_cics_server_Region_getAPPLID(JNIEnv *env, jclass cls) {
  jmethodID m; jclass c = host(env, "host/Region", "getAPPLID", "()Ljava/lang/String;", &m);
  return c ? (jstring) (*env)->CallStaticObjectMethod(env, c, m) : 0;
}

JNIEXPORT void JNICALL Java_com_ibm_cics_server_SoapFault_CREATE(JNIEnv *env, jclass cls, jint a0, jstring a1, jstring a2, jstring a3, jstring a4, jstring a5, jstring a6) {
  jmethodID m; jclass c = host(env, "host/WebServices", "CREATE", "(ILjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", &m);
  if (c) (*env)->CallStaticVoidMethod(env, c, m, a0, a1, a2, a3, a4, a5, a6);
}

JNIEXPORT void JNICALL Java_com_ibm_cics_server_SoapFault_ADDFAULTSTRING(JNIEnv *env, jclass cls, jstring a0, jstring a1) {
  jmethodID m; jclass c = host(env, "host/WebServices", "ADDFAULTSTRING", "(Ljava/lang/String;Ljava/lang/String;)V", &m);
  if (c) (*env)->CallStaticVoidMethod(env, c, m, a0, a1);
}

JNIEXPORT void JNICALL Java_com_ibm_cics_server_SoapFault_ADDSUBCODE(JNIEnv *env, jclass cls, jstring a0) {
  jmethodID m; jclass c = host(env, "host/WebServices", "ADDSUBCODE", "(Ljava/lang/String;)V", &m);
  if (c) (*env)->CallStaticVoidMethod(env, c, m, a0);
}

JNIEXPORT void JNICALL Java_com_ibm_cics_server_SoapFault_DELETE(JNIEnv *env, jclass cls) {
  jmethodID m; jclass c = host(env, "host/WebServices", "DELETE", "()V", &m);
  if (c) (*env)->CallStaticVoidMethod(env, c, m);
}

JNIEXPORT void JNICALL Java_com_ibm_cics_server_Task_Abend(JNIEnv *env, jobject self, jstring a0, jboolean a1, jboolean a2) {
  jmethodID m; jclass c = host(env, "host/Tasks", "Abend", "(Ljava/lang/Object;Ljava/lang/String;ZZ)V", &m);
  if (c) (*env)->CallStaticVoidMethod(env, c, m, self, a0, a1, a2);
}

JNIEXPORT void JNICALL Java_com_ibm_cics_server_Task_ADDRESS_1TWA(JNIEnv *env, jobject self, jobject a0, jbyteArray a1, jint a2) {
  jmethodID m; jclass c = host(env, "host/Tasks", "ADDRESS_TWA", "(Ljava/lang/Object;Lcom/ibm/cics/server/TWAHolder;[BI)V", &m);
  if (c) (*env)->CallStaticVoidMethod(env, c, m, self, a0, a1, a2);
}

JNIEXPORT void JNICALL Java_com_ibm_cics_server_Task_commitTask(JNIEnv *env, jobject self) {
  jmethodID m; jclass c = host(env, "host/Tasks", "commitTask", "(Ljava/lang/Object;)V", &m);
  if (c) (*env)->CallStaticVoidMethod(env, c, m, self);
}

JNIEXPORT void JNICALL Java_com_ibm_cics_server_Task_DISABLE_1TASKTRACE(JNIEnv *env, jobject self) {
  jmethodID m; jclass c = host(env, "host/Tasks", "DISABLE_TASKTRACE", "(Ljava/lang/Object;)V", &m);
  if (c) (*env)->CallStaticVoidMethod(env, c, m, self);
}

JNIEXPORT void JNICALL Java_com_ibm_cics_server_Task_ENABLE_1TASKTRACE(JNIEnv *env, jobject self) {
  jmethodID m; jclass c = host(env, "host/Tasks", "ENABLE_TASKTRACE", "(Ljava/lang/Object;)V", &m);
  if (c) (*env)->CallStaticVoidMethod(env, c, m, self);
}

JNIEXPORT void JNICALL Java_com_ibm_cics_server_Task_getCommonData(JNIEnv *env, jobject self) {
  jmethodID m; jclass c = host(env, "host/Tasks", "getCommonData", "(Ljava/lang/Object;)V", &m);
  if (c) (*env)->CallStaticVoidMethod(env, c, m, self);
}

JNIEXPORT jstring JNICALL Java_com_ibm_cics_server_Task_GETCURRENTCHANNEL(JNIEnv *env, jobject self) {
  jmethodID m; jclass c = host(env, "host/Tasks", "GETCURRENTCHANNEL", "(Ljava/lang/Object;)Ljava/lang/String;", &m);
  return c ? (jstring) (*env)->CallStaticObjectMethod(env, c, m, self) : 0;
}

JNIEXPORT jstring JNICALL Java_com_ibm_cics_server_Task_GETPROGRAM(JNIEnv *env, jobject self) {
  jmethodID m; jclass c = host(env, "host/Tasks", "GETPROGRAM", "(Ljava/lang/Object;)Ljava/lang/String;", &m);
  return c ? (jstring) (*env)->CallStaticObjectMethod(env, c, m, self) : 0;
}

JNIEXPORT void JNICALL Java_com_ibm_cics_server_Task_RETRIEVE(JNIEnv *env, jobject self, jboolean a0, jboolean a1, jboolean a2, jboolean a3, jobject a4) {
  jmethodID m; jclass c = host(env, "host/Tasks", "RETRIEVE", "(Ljava/lang/Object;ZZZZLcom/ibm/cics/server/RetrievedDataHolder;)V", &m);
  if (c) (*env)->CallStaticVoidMethod(env, c, m, self, a0, a1, a2, a3, a4);
}

JNIEXPORT void JNICALL Java_com_ibm_cics_server_Task_rollbackTask(JNIEnv *env, jobject self) {
  jmethodID m; jclass c = host(env, "host/Tasks", "rollbackTask", "(Ljava/lang/Object;)V", &m);
  if (c) (*env)->CallStaticVoidMethod(env, c, m, self);
}

JNIEXPORT void JNICALL Java_com_ibm_cics_server_Task_UPDATE_1TWA(JNIEnv *env, jobject self, jbyteArray a0, jbyteArray a1, jint a2) {
  jmethodID m; jclass c = host(env, "host/Tasks", "UPDATE_TWA", "(Ljava/lang/Object;[B[BI)V", &m);
  if (c) (*env)->CallStaticVoidMethod(env, c, m, self, a0, a1, a2);
}

JNIEXPORT void JNICALL Java_com_ibm_cics_server_TcpipInfo_EXTRACT(JNIEnv *env, jobject self, jboolean a0) {
  jmethodID m; jclass c = host(env, "host/Web", "EXTRACT", "(Ljava/lang/Object;Z)V", &m);
  if (c) (*env)->CallStaticVoidMethod(env, c, m, self, a0);
}

JNIEXPORT jobject JNICALL Java_com_ibm_cics_server_Transform_XMLTODATA(JNIEnv *env, jclass cls, jstring a0, jstring a1, jstring a2, jstring a3, jstring a4, jstring a5, jstring a6) {
  jmethodID m; jclass c = host(env, "host/WebServices", "XMLTODATA", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Lcom/ibm/cics/server/TransformOutput;", &m);
  return c ? (jobject) (*env)->CallStaticObjectMethod(env, c, m, a0, a1, a2, a3, a4, a5, a6) : 0;
}

JNIEXPORT jobject JNICALL Java_com_ibm_cics_server_Transform_DATATOXML(JNIEnv *env, jclass cls, jstring a0, jstring a1, jstring a2, jstring a3, jstring a4, jstring a5, jstring a6, jstring a7) {
  jmethodID m; jclass c = host(env, "host/WebServices", "DATATOXML", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Lcom/ibm/cics/server/TransformOutput;", &m);
  return c ? (jobject) (*env)->CallStaticObjectMethod(env, c, m, a0, a1, a2, a3, a4, a5, a6, a7) : 0;
}

JNIEXPORT void JNICALL Java_com_ibm_cics_server_WSAContext_BUILD(JNIEnv *env, jclass cls, jstring a0, jstring a1, jstring a2, jstring a3, jstring a4, jint a5, jint a6, jstring a7, jstring a8) {
  jmethodID m; jclass c = host(env, "host/WebServices", "BUILD", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;IILjava/lang/String;Ljava/lang/String;)V", &m);
  if (c) (*env)->CallStaticVoidMethod(env, c, m, a0, a1, a2, a3, a4, a5, a6, a7, a8);
}

JNIEXPORT jstring JNICALL Java_com_ibm_cics_server_WSAContext_GETEPR(JNIEnv *env, jclass cls, jint a0, jstring a1, jint a2, jint a3, jstring a4) {
  jmethodID m; jclass c = host(env, "host/WebServices", "GETEPR", "(ILjava/lang/String;IILjava/lang/String;)Ljava/lang/String;", &m);
  return c ? (jstring) (*env)->CallStaticObjectMethod(env, c, m, a0, a1, a2, a3, a4) : 0;
}

JNIEXPORT jstring JNICALL Java_com_ibm_cics_server_WSAContext_GETRELATES(JNIEnv *env, jclass cls, jint a0, jstring a1, jint a2, jstring a3) {
  jmethodID m; jclass c = host(env, "host/WebServices", "GETRELATES", "(ILjava/lang/String;ILjava/lang/String;)Ljava/lang/String;", &m);
  return c ? (jstring) (*env)->CallStaticObjectMethod(env, c, m, a0, a1, a2, a3) : 0;
}

JNIEXPORT jstring JNICALL Java_com_ibm_cics_server_WSAContext_GETACTION(JNIEnv *env, jclass cls, jint a0, jstring a1, jstring a2) {
  jmethodID m; jclass c = host(env, "host/WebServices", "GETACTION", "(ILjava/lang/String;Ljava/lang/String;)Ljava/lang/String;", &m);
  return c ? (jstring) (*env)->CallStaticObjectMethod(env, c, m, a0, a1, a2) : 0;
}

JNIEXPORT jstring JNICALL Java_com_ibm_cics_server_WSAContext_GETMESSAGEID(JNIEnv *env, jclass cls, jint a0, jstring a1, jstring a2) {
  jmethodID m; jclass c = host(env, "host/WebServices", "GETMESSAGEID", "(ILjava/lang/String;Ljava/lang/String;)Ljava/lang/String;", &m);
  return c ? (jstring) (*env)->CallStaticObjectMethod(env, c, m, a0, a1, a2) : 0;
}

JNIEXPORT void JNICALL Java_com_ibm_cics_server_WSAContext_DELETE(JNIEnv *env, jclass cls, jstring a0) {
  jmethodID m; jclass c = host(env, "host/WebServices", "DELETE", "(Ljava/lang/String;)V", &m);
  if (c) (*env)->CallStaticVoidMethod(env, c, m, a0);
}

JNIEXPORT jstring JNICALL Java_com_ibm_cics_server_WSAEpr_CREATE(JNIEnv *env, jclass cls, jstring a0, jstring a1, jstring a2, jstring a3) {
  jmethodID m; jclass c = host(env, "host/WebServices", "CREATE", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", &m);
  return c ? (jstring) (*env)->CallStaticObjectMethod(env, c, m, a0, a1, a2, a3) : 0;
}

JNIEXPORT void JNICALL Java_com_ibm_cics_server_WebInfo_EXTRACT(JNIEnv *env, jobject self) {
  jmethodID m; jclass c = host(env, "host/Web", "EXTRACT", "(Ljava/lang/Object;)V", &m);
  if (c) (*env)->CallStaticVoidMethod(env, c, m, self);
}

JNIEXPORT void JNICALL Java_com_ibm_cics_server_WebReceive_RECCONT(JNIEnv *env, jobject self, jstring a0, jstring a1, jstring a2) {
  jmethodID m; jclass c = host(env, "host/Web", "RECCONT", "(Ljava/lang/Object;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", &m);
  if (c) (*env)->CallStaticVoidMethod(env, c, m, self, a0, a1, a2);
}

JNIEXPORT jbyteArray JNICALL Java_com_ibm_cics_server_WebReceive_RECEIVE(JNIEnv *env, jobject self, jstring a0, jstring a1, jint a2, jint a3, jint a4, jint a5) {
  jmethodID m; jclass c = host(env, "host/Web", "RECEIVE", "(Ljava/lang/Object;Ljava/lang/String;Ljava/lang/String;IIII)[B", &m);
  return c ? (jbyteArray) (*env)->CallStaticObjectMethod(env, c, m, self, a0, a1, a2, a3, a4, a5) : 0;
}

JNIEXPORT void JNICALL Java_com_ibm_cics_server_WebService_INVOKE(JNIEnv *env, jobject self, jstring a0, jstring a1, jstring a2, jstring a3, jstring a4, jstring a5) {
  jmethodID m; jclass c = host(env, "host/WebServices", "INVOKE", "(Ljava/lang/Object;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", &m);
  if (c) (*env)->CallStaticVoidMethod(env, c, m, self, a0, a1, a2, a3, a4, a5);
}

JNIEXPORT jbyteArray JNICALL Java_com_ibm_cics_server_Wrapper_GetCommArea(JNIEnv *env, jclass cls, jstring a0, jstring a1) {
  jmethodID m; jclass c = host(env, "host/Tasks", "GetCommArea", "(Ljava/lang/String;Ljava/lang/String;)[B", &m);
  return c ? (jbyteArray) (*env)->CallStaticObjectMethod(env, c, m, a0, a1) : 0;
}

JNIEXPORT void JNICALL Java_com_ibm_cics_server_Wrapper_SetAbend(JNIEnv *env, jclass cls, jstring a0, jboolean a1) {
  jmethodID m; jclass c = host(env, "host/Tasks", "SetAbend", "(Ljava/lang/String;Z)V", &m);
  if (c) (*env)->CallStaticVoidMethod(env, c, m, a0, a1);
}

JNIEXPORT void JNICALL Java_com_ibm_cics_server_Wrapper_SetAbendForCondition(JNIEnv *env, jclass cls, jint a0) {
  jmethodID m; jclass c = host(env, "host/Tasks", "SetAbendForCondition", "(I)V", &m);
  if (c) (*env)->CallStaticVoidMethod(env, c, m, a0);
}

JNIEXPORT void JNICALL Java_com_ibm_cics_server_Wrapper_SetCommArea(JNIEnv *env, jclass cls, jstring a0, jstring a1, jbyteArray a2) {
  jmethodID m; jclass c = host(env, "host/Tasks", "SetCommArea", "(Ljava/lang/String;Ljava/lang/String;[B)V", &m);
  if (c) (*env)->CallStaticVoidMethod(env, c, m, a0, a1, a2);
}

JNIEXPORT void JNICALL Java_com_ibm_cics_server_Wrapper_DtcMarkJvmserverDisabling(JNIEnv *env, jclass cls) {
  jmethodID m; jclass c = host(env, "host/Tasks", "DtcMarkJvmserverDisabling", "()V", &m);
  if (c) (*env)->CallStaticVoidMethod(env, c, m);
}

JNIEXPORT jint JNICALL Java_com_ibm_cics_server_Wrapper_DtcGetThreadLocation(JNIEnv *env, jclass cls, jint a0) {
  jmethodID m; jclass c = host(env, "host/Tasks", "DtcGetThreadLocation", "(I)I", &m);
  return c ? (*env)->CallStaticIntMethod(env, c, m, a0) : 0;
}
