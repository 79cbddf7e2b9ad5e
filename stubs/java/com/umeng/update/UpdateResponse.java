// Stand-in for the Umeng update SDK: the server's answer about a newer build (the stand-in never
// has one).
package com.umeng.update;

public class UpdateResponse {
}
