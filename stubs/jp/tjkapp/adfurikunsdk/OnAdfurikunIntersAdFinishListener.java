// Stand-in for Adfurikun's interstitial listener (Adfurikun is not served here).
package jp.tjkapp.adfurikunsdk;

public interface OnAdfurikunIntersAdFinishListener {
    void onAdfurikunIntersAdSkip(int index);

    void onAdfurikunIntersAdMaxEnd(int index);

    void onAdfurikunIntersAdClose(int index);

    void onAdfurikunIntersAdCustomClose(int index);

    void onAdfurikunIntersAdError(int index, int errorCode);
}
