/*
 * One tutorial hint: its kind, the UI target it points at, its text, a finger direction derived
 * from the target, and an optional variant that makes its key distinct.
 */
package com.prirevik.dragonslayer.game.tutorial;

public class TutorialHint {

	private final HintType type;
	private final TutorialTarget target;
	private final String text;
	private FingerDirection direction;

	/**
	 * -1 means no variant, and buildKey then returns the bare target name.
	 */
	private int variant = -1;

	public TutorialHint(HintType type, TutorialTarget target, String text) {
		this.type = type;
		this.target = target;
		// Null text is stored as an empty string, so later reads never see null.
		this.text = text != null ? text : "";
		direction = directionFor(target);
	}

	private static FingerDirection directionFor(TutorialTarget target) {
		// Only the listed targets get a fixed direction: the crypt button points LEFT, the back
		// button UP and the rest RIGHT; all other targets get AUTO.
		switch (target) {
			case BASE_MENU_ACHIEVEMENTS_BUTTON:
				return FingerDirection.RIGHT;
			case BASE_MENU_DAILY_QUESTS_BUTTON:
				return FingerDirection.RIGHT;
			case BASE_MENU_HERO_BUTTON:
				return FingerDirection.RIGHT;
			case MAIN_SCREEN_FIGHT_PIT_BUTTON:
				return FingerDirection.RIGHT;

			case MAIN_SCREEN_CRYPT_BUTTON:
				return FingerDirection.LEFT;
			case EQUIP_GEAR_PROMPT_EQUIP_BUTTON:
				return FingerDirection.RIGHT;
			case BACK_BUTTON:
				return FingerDirection.UP;
			case CAMPAIGN_BATTLE_INFO_CONTINUE:
				return FingerDirection.RIGHT;
			case CRAFT_BUTTON:
				return FingerDirection.RIGHT;
			case CRYPT_SCREEN_RECOMENDED_BUTTON:
				return FingerDirection.RIGHT;
			default:
				return FingerDirection.AUTO;
		}
	}

	public String buildKey() {
		// For example, target BACK_BUTTON with variant 2 gives the key "BACK_BUTTON2", and with no
		// variant just "BACK_BUTTON".
		return variant == -1 ? target.name() : target.name() + variant;
	}

	public TutorialHint withVariant(int variant) {
		// Changes this hint in place and returns it for chaining, so no new hint is created.
		this.variant = variant;
		return this;
	}

	public FingerDirection getDirection() {
		return direction;
	}
}
