// Stand-in for an OkHttp type under its shrunk name (okhttp 4.12.0 has no such class; which one
// it was, nothing in the tree shows) that the app's merged RequestUtils implements; the app calls
// none of its members.
package okhttp3;

public interface b {
}
