// Stand-in for DanmakuFlameMaster's IDanmakuView: the view that shows flying comments.
package master.flame.danmaku.controller;

public interface IDanmakuView {
    void setVisibility(int visibility);
}
