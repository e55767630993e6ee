/*
 * Gives one shared splash screen many separate class identities that can each be started on their
 * own. A sealed, and therefore abstract, subclass of SplashActivity is extended by 112 empty
 * nested classes, and each of them inherits every behaviour unchanged. None of them overrides
 * anything, so whichever subclass the system starts, control goes straight into SplashActivity's
 * own lifecycle methods. No state is kept here; besides the subclasses, the only member is a
 * constant in the companion object. The classes differ only in name, so anything that picks one
 * must use that exact name.
 */
package com.linecorp.line.settings.customappicon

import jp.naver.line.androij.activity.SplashActivity

/**
 * Because this class is sealed it is abstract, so it cannot itself be created and started; only
 * the nested subclasses can. The compiler also knows the full set of direct subclasses. Any
 * exhaustive `when` over this type written without an else branch must therefore be updated each
 * time a subclass is added or removed.
 */
sealed class CustomAppIconSplashActivity : SplashActivity() {
    /**
     * On the JVM a nested class gets a binary name joined with a dollar sign, so this one is
     * com.linecorp.line.settings.customappicon.CustomAppIconSplashActivity$Basic1SplashActivity.
     * Any lookup by string must use that form, not a dot before the inner name. Its implicit
     * no-argument constructor lets Android create it reflectively, as the platform does for every
     * activity.
     */
    internal class Basic1SplashActivity: CustomAppIconSplashActivity()
    /**
     * This class and every sibling below have an empty body, so each behaves exactly like the
     * parent and like all the others.
     */
    internal class Design1SplashActivity: CustomAppIconSplashActivity()
    internal class Design2SplashActivity: CustomAppIconSplashActivity()
    internal class Design3SplashActivity: CustomAppIconSplashActivity()
    internal class Design4SplashActivity: CustomAppIconSplashActivity()
    internal class Design5SplashActivity: CustomAppIconSplashActivity()
    internal class Design6SplashActivity: CustomAppIconSplashActivity()
    internal class Design7SplashActivity: CustomAppIconSplashActivity()
    internal class Design8SplashActivity: CustomAppIconSplashActivity()
    internal class Design9SplashActivity: CustomAppIconSplashActivity()
    internal class Design10SplashActivity: CustomAppIconSplashActivity()
    /**
     * Renaming any subclass changes its class name and breaks every reference made by the old
     * name, even though behaviour stays the same. The compiler catches only references written as
     * code, not names held in strings or resource files.
     */
    internal class SpecialGlass1SplashActivity: CustomAppIconSplashActivity()
    internal class SpecialGlass2SplashActivity: CustomAppIconSplashActivity()
    internal class SpecialGlass3SplashActivity: CustomAppIconSplashActivity()
    internal class SpecialGlass4SplashActivity: CustomAppIconSplashActivity()
    /**
     * `internal` limits source-level use to this module, but the compiled class is still public at
     * the JVM level. The platform can therefore still instantiate it by name.
     */
    internal class CollaborationCrayonshinchan2SplashActivity: CustomAppIconSplashActivity()
    internal class CollaborationDragonBall3SplashActivity: CustomAppIconSplashActivity()
    internal class CollaborationDragonBall4SplashActivity: CustomAppIconSplashActivity()
    internal class CollaborationEmojiNoKo3SplashActivity: CustomAppIconSplashActivity()
    internal class CollaborationEmojiNoKo4SplashActivity: CustomAppIconSplashActivity()
    internal class CollaborationEmojiNoKo5SplashActivity: CustomAppIconSplashActivity()
    internal class CollaborationEmojiNoKo6SplashActivity: CustomAppIconSplashActivity()
    internal class CollaborationHelloKitty3SplashActivity: CustomAppIconSplashActivity()
    internal class CollaborationHelloKitty4SplashActivity: CustomAppIconSplashActivity()
    internal class CollaborationHelloKitty5SplashActivity: CustomAppIconSplashActivity()
    internal class CollaborationHelloKitty6SplashActivity: CustomAppIconSplashActivity()
    internal class CollaborationLineFriends15th1SplashActivity: CustomAppIconSplashActivity()
    internal class CollaborationLineFriends15th2SplashActivity: CustomAppIconSplashActivity()
    internal class CollaborationLineFriends15th3SplashActivity: CustomAppIconSplashActivity()
    internal class CollaborationMyMelodyAndKuromi1SplashActivity: CustomAppIconSplashActivity()
    internal class CollaborationMyMelodyAndKuromi2SplashActivity: CustomAppIconSplashActivity()
    /**
     * Adding an override to one subclass changes only that entry's launch. Keep the bodies empty
     * if every entry must act like the plain splash screen.
     */
    internal class DesignAutumn1SplashActivity: CustomAppIconSplashActivity()
    internal class DesignBlackPearlSplashActivity: CustomAppIconSplashActivity()
    internal class DesignCherryBlossomSplashActivity: CustomAppIconSplashActivity()
    internal class DesignCoralOrangeSplashActivity: CustomAppIconSplashActivity()
    internal class DesignAquaGreenSplashActivity: CustomAppIconSplashActivity()
    internal class DesignDeepBlueSplashActivity: CustomAppIconSplashActivity()
    internal class DesignGlassBloomSplashActivity: CustomAppIconSplashActivity()
    internal class DesignLeather2SplashActivity: CustomAppIconSplashActivity()
    internal class DesignNewYearSplashActivity: CustomAppIconSplashActivity()
    internal class DesignPuppy1SplashActivity: CustomAppIconSplashActivity()
    internal class DesignSummer1SplashActivity: CustomAppIconSplashActivity()
    internal class DesignUniverseSplashActivity: CustomAppIconSplashActivity()
    internal class DesignKitty1SplashActivity: CustomAppIconSplashActivity()
    internal class DesignCoolMintSplashActivity: CustomAppIconSplashActivity()
    internal class DesignBotanicPinkSplashActivity: CustomAppIconSplashActivity()
    internal class DesignLeopardSplashActivity: CustomAppIconSplashActivity()
    internal class CollaborationOpanchuUsagi1SplashActivity: CustomAppIconSplashActivity()
    internal class CollaborationOpanchuUsagi2SplashActivity: CustomAppIconSplashActivity()
    internal class CollaborationJojo1SplashActivity: CustomAppIconSplashActivity()
    internal class CollaborationJojo2SplashActivity: CustomAppIconSplashActivity()
    internal class DesignSimpleBananaSplashActivity: CustomAppIconSplashActivity()
    internal class DesignNeon2SplashActivity: CustomAppIconSplashActivity()
    internal class SpecialHalloween1SplashActivity: CustomAppIconSplashActivity()
    internal class SpecialHalloween2SplashActivity: CustomAppIconSplashActivity()
    internal class SpecialHalloween3SplashActivity: CustomAppIconSplashActivity()
    internal class SpecialHalloween4SplashActivity: CustomAppIconSplashActivity()
    /**
     * Removing a subclass that something still names as a string does not fail at compile time.
     * The failure only appears at run time, when the missing class is looked up.
     */
    internal class PromotionChristmas1SplashActivity: CustomAppIconSplashActivity()
    internal class PromotionHalloween1SplashActivity: CustomAppIconSplashActivity()
    internal class DesignManekiNekoSplashActivity: CustomAppIconSplashActivity()
    internal class DesignSakuraSplashActivity: CustomAppIconSplashActivity()
    internal class CollaborationLittleTwinStars1SplashActivity: CustomAppIconSplashActivity()
    internal class CollaborationLittleTwinStars2SplashActivity: CustomAppIconSplashActivity()
    internal class DesignSimpleCherrySplashActivity: CustomAppIconSplashActivity()
    internal class DesignBonbonSplashActivity: CustomAppIconSplashActivity()
    internal class DesignLeatherSplashActivity: CustomAppIconSplashActivity()
    internal class CollaborationKensakutoengin1SplashActivity: CustomAppIconSplashActivity()
    internal class CollaborationKensakutoengin2SplashActivity: CustomAppIconSplashActivity()
    internal class DesignGreenBubbleSplashActivity: CustomAppIconSplashActivity()
    internal class DesignPurpleGlitterSplashActivity: CustomAppIconSplashActivity()
    internal class CollaborationLinefriends1SplashActivity: CustomAppIconSplashActivity()
    internal class CollaborationLinefriends2SplashActivity: CustomAppIconSplashActivity()
    internal class CollaborationLinefriends3SplashActivity: CustomAppIconSplashActivity()
    internal class DesignPinkheartSplashActivity: CustomAppIconSplashActivity()
    internal class DesignLeoheartSplashActivity: CustomAppIconSplashActivity()
    internal class PromotionToystory1SplashActivity: CustomAppIconSplashActivity()
    internal class PromotionToystory2SplashActivity: CustomAppIconSplashActivity()
    internal class PromotionToystory3SplashActivity: CustomAppIconSplashActivity()
    internal class PromotionToystory4SplashActivity: CustomAppIconSplashActivity()
    /**
     * Numbered runs such as this one are separate classes with no link between them beyond the
     * shared parent. Nothing in this code orders or groups them, so their numbers carry no meaning
     * to the compiler.
     */
    internal class CollaborationPokemon1SplashActivity: CustomAppIconSplashActivity()
    internal class CollaborationPokemon2SplashActivity: CustomAppIconSplashActivity()
    internal class CollaborationPokemon3SplashActivity: CustomAppIconSplashActivity()
    internal class CollaborationPokemon4SplashActivity: CustomAppIconSplashActivity()
    internal class CollaborationPokemon5SplashActivity: CustomAppIconSplashActivity()
    internal class CollaborationPokemon6SplashActivity: CustomAppIconSplashActivity()
    internal class CollaborationPokemon7SplashActivity: CustomAppIconSplashActivity()
    internal class CollaborationPokemon8SplashActivity: CustomAppIconSplashActivity()
    internal class DesignMoneyLuckSplashActivity: CustomAppIconSplashActivity()
    internal class DesignLuckyDaySplashActivity: CustomAppIconSplashActivity()
    internal class PromotionCherryBlossomSplashActivity: CustomAppIconSplashActivity()
    internal class DesignPinkNeonSplashActivity: CustomAppIconSplashActivity()
    internal class CollaborationCrayonshinchan1SplashActivity: CustomAppIconSplashActivity()
    internal class PromotionCrayonshinchan1SplashActivity: CustomAppIconSplashActivity()
    internal class CollaborationMrsGreenApple1SplashActivity: CustomAppIconSplashActivity()
    internal class CollaborationMinini1SplashActivity: CustomAppIconSplashActivity()
    internal class CollaborationMinini2SplashActivity: CustomAppIconSplashActivity()
    internal class CollaborationMinini3SplashActivity: CustomAppIconSplashActivity()
    internal class DesignLeobrownSplashActivity: CustomAppIconSplashActivity()
    internal class DesignPlayBallSplashActivity: CustomAppIconSplashActivity()
    internal class CollaborationMiffy1SplashActivity: CustomAppIconSplashActivity()
    internal class CollaborationMiffy2SplashActivity: CustomAppIconSplashActivity()
    internal class DesignDogDoodleSplashActivity: CustomAppIconSplashActivity()
    internal class DesignLeowhiteSplashActivity: CustomAppIconSplashActivity()
    internal class CollaborationOnePieceSplashActivity: CustomAppIconSplashActivity()
    internal class CollaborationToystory1SplashActivity: CustomAppIconSplashActivity()
    internal class CollaborationToystory2SplashActivity: CustomAppIconSplashActivity()
    internal class CollaborationToystory3SplashActivity: CustomAppIconSplashActivity()
    internal class CollaborationToystory4SplashActivity: CustomAppIconSplashActivity()
    internal class CollaborationStrangerThings1SplashActivity: CustomAppIconSplashActivity()
    internal class CollaborationStrangerThings2SplashActivity: CustomAppIconSplashActivity()
    internal class CollaborationSquidGame1SplashActivity: CustomAppIconSplashActivity()
    /**
     * To add an entry, declare another empty subclass in this block. It must extend
     * CustomAppIconSplashActivity directly to join the sealed set and to inherit the same
     * SplashActivity behaviour.
     */
    internal class CollaborationSquidGame2SplashActivity: CustomAppIconSplashActivity()

    /**
     * The companion object holds only a constant, which is read as
     * CustomAppIconSplashActivity.defaultType without needing an instance.
     */
    companion object {
        // As a `const val`, this value is inlined as the literal 0 at every use site at compile
        // time. A change to it reaches other compiled modules only after they are rebuilt.
        const val defaultType: Int = 0
    }
}
