// Stand-in for Umeng's update service (com.umeng.update.UpdateResponse), which can't be had here:
// what a found update would tell.
package com.umeng.update;

public class UpdateResponse {

    public String version;
}
