/*
 * Supplies, as a no-argument function, whatever CustomSplashConfig.createDefault() returns on each
 * call.
 */
package app.customsplash;

public final class SplashConfigDefaultsProvider implements kotlin.jvm.functions.Function0 {
    @Override
    public Object invoke() {
        return jp.naver.line.androij.customsplash.CustomSplashConfig.createDefault();
    }
}
