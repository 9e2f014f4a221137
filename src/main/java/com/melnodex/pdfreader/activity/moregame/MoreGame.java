/*
 * Holds one entry of the more-games strip. MoreGameAdapter reads only the name, image path and
 * package name. The id, install state and live flag have setters but no getters.
 */
package com.melnodex.pdfreader.activity.moregame;

public class MoreGame {

    private int id;
    private String name;
    /**
     * This is a URL string that LoadIconTask opens, and the adapter also uses it as the icon
     * view's tag; the tests use "file:" URLs.
     */
    private String imagePath;
    private String packageName;
    private String stateInstall;
    private boolean live;

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setStateInstall(String stateInstall) {
        this.stateInstall = stateInstall;
    }

    public void setLive(boolean live) {
        this.live = live;
    }
}
