/*
 * Supplies the CustomSplashConfig serializer from its companion as a no-argument function.
 */
package app.customsplash;

public final class SplashSerializerProvider implements kotlin.jvm.functions.Function0 {
    @Override
    public Object invoke() {
        return jp.naver.line.androij.customsplash.CustomSplashConfig.Companion.serializer();
    }
}
