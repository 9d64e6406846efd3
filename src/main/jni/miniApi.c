/* miniApi: the app's native transport to the PC service (JNI for JniApi and CmdRequest), plain TCP on MINI_PORT. */
#include <jni.h>
#include <pthread.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>
#include <errno.h>
#include <fcntl.h>
#include <poll.h>
#include <unistd.h>
#include <sys/socket.h>
#include <sys/time.h>
#include <netinet/in.h>
#include <arpa/inet.h>

#define MINI_PORT 19520
#define TEST_TIMEOUT_MS 300
#define INFO_TIMEOUT_MS 1000
#define LASTING_TIMEOUT_MS 2000

/* SError ordinals */
enum {
    SError_Unknow, SError_OK, SError_IP, SError_CreateTCPSocket, SError_BindTCPSocket,
    SError_ListenSocket, SError_ConnService, SError_RecvHead, SError_RecvBody, SError_SendResponse,
    SError_SendHead, SError_SendBody, SError_RecvResponse
};

/* CmdType ordinals */
enum {
    CONNECT_SERVICE, CLOSE_SERVICE, OPEN_URL, SEND_KEY_CODE, PPT_EXEC, LIGHT_SIZE, LIGHT_COLOR,
    GET_RESULT, FREE_REQUEST, GET_DEVICE_INFO
};

#define MSG_CMD_BASE 100

static pthread_mutex_t g_lock = PTHREAD_MUTEX_INITIALIZER;
static char g_ip[INET_ADDRSTRLEN];
static int g_sock = -1;
static __thread int t_result = SError_OK;

/* Connects to ip:MINI_PORT within timeout_ms, then uses timeout_ms as read/write timeout. */
static int open_socket(const char *ip, int timeout_ms, int *out)
{
    struct sockaddr_in addr;
    struct timeval tv;
    struct pollfd pfd;
    int fd, flags, err = 0;
    socklen_t len = sizeof(err);

    memset(&addr, 0, sizeof(addr));
    addr.sin_family = AF_INET;
    addr.sin_port = htons(MINI_PORT);
    if (ip == NULL || inet_pton(AF_INET, ip, &addr.sin_addr) != 1)
        return SError_IP;
    fd = socket(AF_INET, SOCK_STREAM, 0);
    if (fd < 0)
        return SError_CreateTCPSocket;

    flags = fcntl(fd, F_GETFL, 0);
    fcntl(fd, F_SETFL, flags | O_NONBLOCK);
    if (connect(fd, (struct sockaddr *)&addr, sizeof(addr)) != 0) {
        if (errno != EINPROGRESS) {
            close(fd);
            return SError_ConnService;
        }
        pfd.fd = fd;
        pfd.events = POLLOUT;
        if (poll(&pfd, 1, timeout_ms) != 1
                || getsockopt(fd, SOL_SOCKET, SO_ERROR, &err, &len) != 0 || err != 0) {
            close(fd);
            return SError_ConnService;
        }
    }
    fcntl(fd, F_SETFL, flags);

    tv.tv_sec = timeout_ms / 1000;
    tv.tv_usec = (timeout_ms % 1000) * 1000;
    setsockopt(fd, SOL_SOCKET, SO_RCVTIMEO, &tv, sizeof(tv));
    setsockopt(fd, SOL_SOCKET, SO_SNDTIMEO, &tv, sizeof(tv));
    *out = fd;
    return SError_OK;
}

static int send_all(int fd, const void *buf, size_t len, int more)
{
    const char *p = buf;
    while (len > 0) {
        ssize_t n = send(fd, p, len, MSG_NOSIGNAL | (more ? MSG_MORE : 0));
        if (n < 0 && errno == EINTR)
            continue;
        if (n <= 0)
            return -1;
        p += n;
        len -= n;
    }
    return 0;
}

static int recv_all(int fd, void *buf, size_t len)
{
    char *p = buf;
    while (len > 0) {
        ssize_t n = recv(fd, p, len, 0);
        if (n < 0 && errno == EINTR)
            continue;
        if (n <= 0)
            return -1;
        p += n;
        len -= n;
    }
    return 0;
}

/* Sends one request and reads its reply. If body_out is given, the reply body is
 * returned there (malloc'd, NUL-terminated) with its length in body_len. */
static int do_request(int fd, int cmd, int a, int b, const char *body, int len,
                      char **body_out, int *body_len)
{
    uint32_t head[4], reply[2];
    char skip[256];
    int code, rlen;

    head[0] = htonl((uint32_t)cmd);
    head[1] = htonl((uint32_t)a);
    head[2] = htonl((uint32_t)b);
    head[3] = htonl((uint32_t)len);
    if (send_all(fd, head, sizeof(head), len > 0) != 0)
        return SError_SendHead;
    if (len > 0 && send_all(fd, body, len, 0) != 0)
        return SError_SendBody;

    if (recv_all(fd, reply, sizeof(reply)) != 0)
        return SError_RecvResponse;
    code = (int)ntohl(reply[0]);
    rlen = (int)ntohl(reply[1]);
    if (rlen < 0)
        return SError_RecvResponse;
    if (body_out != NULL) {
        *body_out = malloc(rlen + 1);
        if (*body_out == NULL || recv_all(fd, *body_out, rlen) != 0) {
            free(*body_out);
            *body_out = NULL;
            return SError_RecvResponse;
        }
        (*body_out)[rlen] = 0;
        *body_len = rlen;
    } else {
        while (rlen > 0) {
            int n = rlen < (int)sizeof(skip) ? rlen : (int)sizeof(skip);
            if (recv_all(fd, skip, n) != 0)
                return SError_RecvResponse;
            rlen -= n;
        }
    }
    return code;
}

/* One request over the lasting connection; a broken connection is closed. */
static int send_lasting(int cmd, int a, int b, const char *body, int len)
{
    int ret;

    pthread_mutex_lock(&g_lock);
    if (g_sock < 0) {
        ret = SError_ConnService;
    } else {
        ret = do_request(g_sock, cmd, a, b, body, len, NULL, NULL);
        if (ret == SError_SendHead || ret == SError_SendBody || ret == SError_RecvResponse) {
            close(g_sock);
            g_sock = -1;
        }
    }
    pthread_mutex_unlock(&g_lock);
    return ret;
}

/* send_lasting with an optional Java string as the body. */
static int send_lasting_str(JNIEnv *env, int cmd, int a, int b, jstring str)
{
    const char *body = NULL;
    int ret;

    if (str != NULL) {
        body = (*env)->GetStringUTFChars(env, str, NULL);
        if (body == NULL)
            return SError_SendBody;
    }
    ret = send_lasting(cmd, a, b, body, body ? (int)strlen(body) : 0);
    if (body != NULL)
        (*env)->ReleaseStringUTFChars(env, str, body);
    return ret;
}

/* open_socket to the address in a Java string. */
static int open_jstring(JNIEnv *env, jstring address, int timeout_ms, int *out)
{
    const char *ip;
    int ret;

    if (address == NULL)
        return SError_IP;
    ip = (*env)->GetStringUTFChars(env, address, NULL);
    if (ip == NULL)
        return SError_IP;
    ret = open_socket(ip, timeout_ms, out);
    (*env)->ReleaseStringUTFChars(env, address, ip);
    return ret;
}

static void close_lasting(void)
{
    if (g_sock >= 0) {
        do_request(g_sock, CLOSE_SERVICE, 0, 0, NULL, 0, NULL, NULL);
        close(g_sock);
        g_sock = -1;
    }
}

/* ---- JniApi ---- */

JNIEXPORT jint JNICALL
Java_com_dorlebex_minimouse_jniapi_JniApi_testConnect(JNIEnv *env, jobject thiz, jstring address)
{
    int fd = -1, ret;

    ret = open_jstring(env, address, TEST_TIMEOUT_MS, &fd);
    if (ret != SError_OK)
        return ret;
    ret = do_request(fd, CONNECT_SERVICE, 0, 0, NULL, 0, NULL, NULL);
    close(fd);
    return ret;
}

JNIEXPORT void JNICALL
Java_com_dorlebex_minimouse_jniapi_JniApi_setConnectIP(JNIEnv *env, jobject thiz, jstring address)
{
    const char *ip;

    if (address == NULL)
        return;
    ip = (*env)->GetStringUTFChars(env, address, NULL);
    if (ip == NULL)
        return;
    pthread_mutex_lock(&g_lock);
    strncpy(g_ip, ip, sizeof(g_ip) - 1);
    g_ip[sizeof(g_ip) - 1] = 0;
    pthread_mutex_unlock(&g_lock);
    (*env)->ReleaseStringUTFChars(env, address, ip);
}

JNIEXPORT jint JNICALL
Java_com_dorlebex_minimouse_jniapi_JniApi_connectService(JNIEnv *env, jobject thiz)
{
    int fd = -1, ret;

    pthread_mutex_lock(&g_lock);
    close_lasting();
    ret = open_socket(g_ip, LASTING_TIMEOUT_MS, &fd);
    if (ret == SError_OK) {
        ret = do_request(fd, CONNECT_SERVICE, 0, 0, NULL, 0, NULL, NULL);
        if (ret == SError_OK)
            g_sock = fd;
        else
            close(fd);
    }
    pthread_mutex_unlock(&g_lock);
    return ret;
}

JNIEXPORT void JNICALL
Java_com_dorlebex_minimouse_jniapi_JniApi_closeService(JNIEnv *env, jobject thiz)
{
    pthread_mutex_lock(&g_lock);
    close_lasting();
    pthread_mutex_unlock(&g_lock);
}

JNIEXPORT jint JNICALL
Java_com_dorlebex_minimouse_jniapi_JniApi_sendMsgBuf(JNIEnv *env, jobject thiz, jint type,
                                                     jstring str, jint a, jint b)
{
    return send_lasting_str(env, MSG_CMD_BASE + type, a, b, str);
}

JNIEXPORT jint JNICALL
Java_com_dorlebex_minimouse_jniapi_JniApi_pptExec(JNIEnv *env, jobject thiz, jint code)
{
    return send_lasting(PPT_EXEC, code, 0, NULL, 0);
}

JNIEXPORT jint JNICALL
Java_com_dorlebex_minimouse_jniapi_JniApi_lightSize(JNIEnv *env, jobject thiz, jint r, jboolean b)
{
    return send_lasting(LIGHT_SIZE, r, b ? 1 : 0, NULL, 0);
}

JNIEXPORT jint JNICALL
Java_com_dorlebex_minimouse_jniapi_JniApi_lightColor(JNIEnv *env, jobject thiz, jint color, jboolean b)
{
    return send_lasting(LIGHT_COLOR, color, b ? 1 : 0, NULL, 0);
}

JNIEXPORT jint JNICALL
Java_com_dorlebex_minimouse_jniapi_JniApi_sendKeyCode(JNIEnv *env, jobject thiz, jint code)
{
    return send_lasting(SEND_KEY_CODE, code, 0, NULL, 0);
}

/* ---- CmdRequest ---- */

JNIEXPORT void JNICALL
Java_com_dorlebex_minimouse_jniapi_CmdRequest_openUrl(JNIEnv *env, jobject thiz, jstring str)
{
    t_result = send_lasting_str(env, OPEN_URL, 0, 0, str);
}

JNIEXPORT void JNICALL
Java_com_dorlebex_minimouse_jniapi_CmdRequest_sendKeyCode(JNIEnv *env, jobject thiz, jint code)
{
    t_result = send_lasting(SEND_KEY_CODE, code, 0, NULL, 0);
}

JNIEXPORT void JNICALL
Java_com_dorlebex_minimouse_jniapi_CmdRequest_pptExec(JNIEnv *env, jobject thiz, jint code)
{
    t_result = send_lasting(PPT_EXEC, code, 0, NULL, 0);
}

JNIEXPORT void JNICALL
Java_com_dorlebex_minimouse_jniapi_CmdRequest_lightSize(JNIEnv *env, jobject thiz, jint r, jboolean b)
{
    t_result = send_lasting(LIGHT_SIZE, r, b ? 1 : 0, NULL, 0);
}

JNIEXPORT void JNICALL
Java_com_dorlebex_minimouse_jniapi_CmdRequest_lightColor(JNIEnv *env, jobject thiz, jint color, jboolean b)
{
    t_result = send_lasting(LIGHT_COLOR, color, b ? 1 : 0, NULL, 0);
}

JNIEXPORT jint JNICALL
Java_com_dorlebex_minimouse_jniapi_CmdRequest_getRequsestResult(JNIEnv *env, jobject thiz)
{
    return t_result;
}

/* Returns the reply body decoded as UTF-8 (new String(bytes, "UTF-8")), or NULL. */
static jstring utf8_string(JNIEnv *env, const char *buf, int len)
{
    jclass cls = (*env)->FindClass(env, "java/lang/String");
    jmethodID init;
    jbyteArray bytes;
    jstring charset;

    if (cls == NULL)
        return NULL;
    init = (*env)->GetMethodID(env, cls, "<init>", "([BLjava/lang/String;)V");
    bytes = (*env)->NewByteArray(env, len);
    charset = (*env)->NewStringUTF(env, "UTF-8");
    if (init == NULL || bytes == NULL || charset == NULL)
        return NULL;
    (*env)->SetByteArrayRegion(env, bytes, 0, len, (const jbyte *)buf);
    return (jstring)(*env)->NewObject(env, cls, init, bytes, charset);
}

JNIEXPORT jstring JNICALL
Java_com_dorlebex_minimouse_jniapi_CmdRequest_getDeviceInfo(JNIEnv *env, jobject thiz,
                                                            jstring str, jbyteArray info)
{
    jbyte *body = NULL;
    char *reply = NULL;
    int fd = -1, len = 0, rlen = 0, ret;
    jstring result = NULL;

    ret = open_jstring(env, str, INFO_TIMEOUT_MS, &fd);
    if (ret == SError_OK) {
        if (info != NULL) {
            len = (*env)->GetArrayLength(env, info);
            body = (*env)->GetByteArrayElements(env, info, NULL);
        }
        ret = do_request(fd, GET_DEVICE_INFO, 0, 0, (const char *)body, body ? len : 0, &reply, &rlen);
        if (body != NULL)
            (*env)->ReleaseByteArrayElements(env, info, body, JNI_ABORT);
        close(fd);
    }
    if (ret == SError_OK)
        result = utf8_string(env, reply, rlen);
    free(reply);
    t_result = ret;
    return result;
}
