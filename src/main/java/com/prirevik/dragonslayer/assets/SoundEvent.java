/*
 * Lists the named sound events. Each event is flagged as preloaded or not and carries a mutable
 * asset path that starts as its own name; setAssetPaths rewrites the paths of all events at once.
 * A static initializer groups numbered events, those ending in an underscore and one digit, under
 * the event ending in _1, and pickVariant draws a random member of that group. ResourceResolver
 * reads isPreloaded and getAssetPath in its own static initializer to build its SOUND patterns, so
 * the paths it sees are the ones set before that class is initialized.
 */
package com.prirevik.dragonslayer.assets;

import com.prirevik.common.random.RandomHolder;
import com.prirevik.common.util.EnumLookup;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Enum of the sound events that can be played by name.
 */
public enum SoundEvent {
    // Preloaded sound events should go at the top of this enum
    arena_promotion(true),
    battle_music(true),
    chest_open_chest(true),
    chest_open_single_item(true),
    chest_open_ten_single_item(true),
    combat_hero_skill(true),
    combat_physical_hit(true),
    combat_stun(true),
    crafting_moment(true),
    diamonds_to_gold(true),
    gear_into_frame(true),
    got_a_new_hero(true),
    green_mist(true),
    /**
     * hero_apprentice_attack_fire_1 and _2 both reduce to the _1 name, so they form one two-event
     * variant group keyed by _1; pickVariant on _1 can return either, while pickVariant on _2
     * returns _2 itself because only the key has an entry.
     */
    hero_apprentice_attack_fire_1(true),
    hero_apprentice_attack_fire_2(true),
    hero_apprentice_attack_hit(true),
    hero_apprentice_death(true),
    /**
     * Names such as skill1 end in a digit with no underscore directly before it, so they fail the
     * variant pattern and stay ungrouped.
     */
    hero_apprentice_skill1_bust_through_ground(true),
    hero_apprentice_skill1_fire(true),
    hero_apprentice_skill2_fire(true),
    hero_apprentice_skill2_hit(true),
    hero_apprentice_skill3_fire(true),
    hero_apprentice_skill3_hit(true),
    hero_apprentice_victory(true),
    hero_brozerker_attack_1(true),
    hero_brozerker_attack_2(true),
    hero_brozerker_boobs(true),
    hero_brozerker_bros(true),
    hero_brozerker_death(true),
    hero_brozerker_foes(true),
    hero_brozerker_skill1(true),
    hero_brozerker_skill2_dmg(true),
    hero_brozerker_skill2_heal(true),
    hero_brozerker_skill3(true),
    hero_brozerker_victory(true),
    hero_brute_dragon_attack(true),
    hero_brute_dragon_death(true),
    hero_brute_dragon_skill1_fire(true),
    hero_brute_dragon_skill1_hit(true),
    hero_brute_dragon_skill2_bubbling(true),
    hero_brute_dragon_skill2_fire(true),
    hero_brute_dragon_skill3(true),
    hero_brute_dragon_victory(true),
    hero_centaur_attack_fire_1(true),
    hero_centaur_attack_fire_2(true),
    hero_centaur_attack_hit_1(true),
    hero_centaur_attack_hit_2(true),
    hero_centaur_death(true),
    hero_centaur_skill1_fire(true),
    hero_centaur_skill1_hit(true),
    hero_centaur_skill2_fire(true),
    hero_centaur_skill2_hit(true),
    hero_centaur_skill3_fire(true),
    hero_centaur_skill3_hit(true),
    hero_centaur_victory(true),
    hero_dragon_lady_attack_1(true),
    hero_dragon_lady_attack_2(true),
    hero_dragon_lady_death(true),
    hero_dragon_lady_skill1_fire(true),
    hero_dragon_lady_skill1_hit(true),
    hero_dragon_lady_skill2(true),
    hero_dragon_lady_skill3(true),
    hero_dragon_lady_victory(true),
    hero_electroyeti_attack_1(true),
    hero_electroyeti_attack_2(true),
    hero_electroyeti_death(true),
    hero_electroyeti_skill1_fire(true),
    /**
     * This event ends in _1 but has no _2 partner, so its variant group holds only itself.
     */
    hero_electroyeti_skill1_mult_lightning_1(true),
    hero_electroyeti_skill2_fire(true),
    hero_electroyeti_skill2_hit(true),
    hero_electroyeti_skill3(true),
    hero_electroyeti_victory(true),
    hero_equip_item(true),
    hero_evolve_sequence(true),
    hero_faith_healer_attack_fire_1(true),
    hero_faith_healer_attack_fire_2(true),
    hero_faith_healer_attack_hit(true),
    hero_faith_healer_death(true),
    hero_faith_healer_skill1(true),
    hero_faith_healer_skill2_fire(true),
    hero_faith_healer_skill3(true),
    hero_faith_healer_victory(true),
    hero_landing(true),
    hero_level_up(true),
    hero_ninja_dwarf_attack_1(true),
    hero_ninja_dwarf_attack_2(true),
    hero_ninja_dwarf_death(true),
    hero_ninja_dwarf_skill1_hit(true),
    hero_ninja_dwarf_skill1_teleport(true),
    hero_ninja_dwarf_skill1_whirl(true),
    hero_ninja_dwarf_skill2_hit(true),
    hero_ninja_dwarf_skill2_teleport(true),
    hero_ninja_dwarf_skill2_whirl(true),
    hero_ninja_dwarf_victory(true),
    hero_polemaster_attack_1(true),
    hero_polemaster_attack_2(true),
    hero_polemaster_death(true),
    hero_polemaster_skill1_fire(true),
    hero_polemaster_skill1_hit(true),
    hero_polemaster_skill3_fire(true),
    hero_polemaster_victory(true),
    hero_promote_sequence(true),
    hero_red_shaman_attack_1(true),
    hero_red_shaman_attack_2(true),
    hero_red_shaman_death(true),
    hero_red_shaman_skill1(true),
    hero_red_shaman_skill2(true),
    hero_red_shaman_skill3(true),
    hero_red_shaman_victory(true),
    hero_roller_viking_attack_1(true),
    hero_roller_viking_attack_2(true),
    hero_roller_viking_death(true),
    hero_roller_viking_skill1(true),
    hero_roller_viking_skill2(true),
    hero_roller_viking_victory(true),
    hero_sand_dragon_attack_fire(true),
    hero_sand_dragon_attack_hit(true),
    hero_sand_dragon_death(true),
    hero_sand_dragon_skill1_fire(true),
    /**
     * The letter suffixes _A and _B do not match the one-digit pattern, so these stay separate
     * events with no variant group.
     */
    hero_sand_dragon_skill1_hit_A(true),
    hero_sand_dragon_skill1_hit_B(true),
    hero_sand_dragon_skill2_fire(true),
    hero_sand_dragon_skill2_hit(true),
    hero_sand_dragon_skill3_burn(true),
    hero_sand_dragon_skill3_fire(true),
    hero_sand_dragon_skill3_hit(true),
    hero_sand_dragon_skill4_fire(true),
    hero_sand_dragon_victory(true),
    hero_summon_sequence(true),
    hero_vampire_dragon_attack_1(true),
    hero_vampire_dragon_attack_2(true),
    hero_vampire_dragon_attack_hit(true),
    hero_vampire_dragon_death(true),
    hero_vampire_dragon_skill1_fire(true),
    hero_vampire_dragon_skill1_suck(true),
    hero_vampire_dragon_skill2_fire(true),
    hero_vampire_dragon_skill2_hit(true),
    hero_vampire_dragon_skill3_fire(true),
    hero_vampire_dragon_victory(true),
    hero_vulcan_elf_attack_1(true),
    hero_vulcan_elf_attack_2(true),
    hero_vulcan_elf_death(true),
    hero_vulcan_elf_skill1(true),
    hero_vulcan_elf_skill2(true),
    hero_vulcan_elf_skill3_fire(true),
    hero_vulcan_elf_skill3_hit(true),
    hero_vulcan_elf_victory(true),
    loss_music(true),
    main_screen_big_fire(true),
    main_screen_crickets(true),
    main_screen_music(true),
    main_screen_small_fire(true),
    monster_archer_grunt_attack_fire(true),
    monster_archer_grunt_attack_hit(true),
    monster_archer_grunt_death(true),
    monster_archer_grunt_victory(true),
    monster_archer_magic_attack_fire(true),
    monster_archer_magic_attack_hit(true),
    monster_archer_magic_death(true),
    monster_archer_magic_victory(true),
    monster_archer_phys_attack_fire(true),
    monster_archer_phys_attack_hit(true),
    monster_archer_phys_death(true),
    monster_archer_phys_victory(true),
    monster_goblin_attack(true),
    monster_goblin_death(true),
    monster_goblin_victory(true),
    monster_magic_golem_attack_fire(true),
    monster_magic_golem_attack_hit(true),
    monster_magic_golem_death(true),
    monster_magic_golem_victory(true),
    monster_magic_imp_attack_fire(true),
    monster_magic_imp_attack_hit(true),
    monster_magic_imp_death(true),
    monster_magic_imp_victory(true),
    monster_phys_golem_attack_fire(true),
    monster_phys_golem_attack_hit(true),
    monster_phys_golem_death(true),
    monster_phys_golem_victory(true),
    prirevik(true),
    power_points_lvl_up(true),
    purchase_diamonds(true),
    raid_result(true),
    regular_purchase(true),
    reward_claim_button(true),
    team_level_up(true),
    ui_button_tap(true),
    ui_menu_back(true),
    ui_menu_close(true),
    ui_menu_popup_close(true),
    ui_menu_popup_open(true),
    ui_menu_scroll_close(true),
    ui_menu_scroll_open(true),
    victory_fanfare(true),
    vip_level_up(true),
    you_won_seq(true),
    
    
    /**
     * Events from here on are built with preloaded false; ResourceResolver escapes each one's
     * asset path into its external SOUND patterns, and this first one supplies the SOUND sample
     * path.
     */
    expeditions_fightbutton_press(false),
    expeditions_green_checkmark(false),
    expeditions_wave_end_chest_open(false),
    expeditions_wave_start(false),
    hero_aquatic_man_attack_fire(false),
    hero_aquatic_man_attack_hit(false),
    hero_aquatic_man_death(false),
    hero_aquatic_man_skill1_fire(false),
    hero_aquatic_man_skill1_hit(false),
    hero_aquatic_man_skill2_fire(false),
    hero_aquatic_man_skill2_spout(false),
    hero_aquatic_man_skill2_swirl(false),
    hero_aquatic_man_skill3_buff(false),
    hero_aquatic_man_skill3_fire(false),
    hero_aquatic_man_skill3_hit(false),
    hero_aquatic_man_victory(false),
    hero_bardbarian_attack_fire(false),
    hero_bardbarian_attack_hit(false),
    hero_bardbarian_death(false),
    hero_bardbarian_skill1(false),
    hero_bardbarian_skill2_fire(false),
    hero_bardbarian_skill2_hit_wave(false),
    hero_bardbarian_skill3_hit(false),
    hero_bardbarian_victory(false),
    hero_bone_dragon_attack_fire(false),
    hero_bone_dragon_attack_hit(false),
    hero_bone_dragon_death(false),
    hero_bone_dragon_skill1_fire(false),
    hero_bone_dragon_skill1_hit(false),
    hero_bone_dragon_skill1_smoulder(false),
    hero_bone_dragon_skill2_fire(false),
    hero_bone_dragon_skill2_hit(false),
    hero_bone_dragon_skill3_fire(false),
    hero_bone_dragon_skill3_heal(false),
    hero_bone_dragon_victory(false),
    hero_catapult_knight_attack_fire(false),
    hero_catapult_knight_attack_hit(false),
    hero_catapult_knight_death(false),
    hero_catapult_knight_skill1_fire(false),
    hero_catapult_knight_skill1_hit(false),
    hero_catapult_knight_skill2_fire(false),
    hero_catapult_knight_skill2_hit(false),
    hero_catapult_knight_skill3(false),
    hero_catapult_knight_victory(false),
    hero_fairy_dragon_attack_fire(false),
    hero_fairy_dragon_attack_hit(false),
    hero_fairy_dragon_death(false),
    hero_fairy_dragon_skill1_charge(false),
    hero_fairy_dragon_skill1_fire(false),
    hero_fairy_dragon_skill2_buff(false),
    hero_fairy_dragon_skill2_fire(false),
    hero_fairy_dragon_skill3_fire(false),
    hero_fairy_dragon_skill3_hit(false),
    hero_fairy_dragon_victory(false),
    hero_magic_dragon_attack_fire(false),
    hero_magic_dragon_attack_hit(false),
    hero_magic_dragon_death(false),
    hero_magic_dragon_skill1_fire(false),
    hero_magic_dragon_skill1_hit(false),
    hero_magic_dragon_skill2_fire(false),
    hero_magic_dragon_skill2_hit(false),
    hero_magic_dragon_skill3_fire(false),
    hero_magic_dragon_skill3_generate(false),
    hero_magic_dragon_skill3_hit(false),
    hero_magic_dragon_victory(false),
    hero_medusa_attack_fire(false),
    hero_medusa_attack_hit(false),
    hero_medusa_death(false),
    hero_medusa_skill1_fire(false),
    hero_medusa_skill1_hit(false),
    hero_medusa_skill2_fire(false),
    hero_medusa_skill2_hit(false),
    hero_medusa_skill3(false),
    hero_medusa_victory(false),
    hero_snake_dragon_attack(false),
    hero_snake_dragon_death(false),
    hero_snake_dragon_skill1_fire(false),
    hero_snake_dragon_skill1_hit(false),
    hero_snake_dragon_skill3(false),
    hero_snake_dragon_victory(false),
    hero_zombie_attack(false),
    hero_zombie_death(false),
    hero_zombie_hit_organs(false),
    hero_zombie_skill1(false),
    hero_zombie_skill2(false),
    hero_zombie_skill4(false),
    hero_zombie_victory(false),
    monster_phys_imp_attack_fire(false),
    monster_phys_imp_attack_hit(false),
    monster_phys_imp_death(false),
    monster_phys_imp_victory(false),
    monster_sprite_buff_attack_fire(false),
    monster_sprite_buff_attack_hit(false),
    monster_sprite_buff_death(false),
    monster_sprite_buff_victory(false),
    monster_sprite_heal_attack_fire(false),
    monster_sprite_heal_attack_hit(false),
    monster_sprite_heal_death(false),
    monster_sprite_heal_victory(false)
    ;

    /** Sets the asset path of every sound event to prefix + name + suffix */
    public static void setAssetPaths(String prefix, String suffix) {
        // With prefix sound/ and suffix .ogg, ui_button_tap gets sound/ui_button_tap.ogg; each
        // call rebuilds the path from name(), so prefixes do not stack across calls, and values
        // already read elsewhere, such as ResourceResolver's patterns, are not refreshed.
        for (SoundEvent event : SoundEvent.values()) {
            event.assetPath = prefix + event.name() + suffix;
        }
    }

    /**
     * Mutable and shared by every user of the constant; it starts as name() and changes only
     * through setAssetPaths.
     */
    private String assetPath;
    
    /**
     * Fixed at construction; ResourceResolver reads it to choose which events become external
     * sound patterns.
     */
    private final boolean preloaded;
    /**
     * Maps each _1 event to the list of numbered events that share its stem, in declaration order;
     * events outside any group have no entry.
     */
    private static final Map<SoundEvent, List<SoundEvent>> variantGroups;

    static {
        // Groups numbered events (name_1, name_2, ...) under their name_1 event
        variantGroups = new EnumMap<SoundEvent, List<SoundEvent>>(SoundEvent.class);
        for(SoundEvent event : SoundEvent.values()) {
            // The pattern allows letters, digits and underscores, then demands a final underscore
            // plus exactly one digit, so hero_brozerker_attack_2 matches while
            // hero_brozerker_skill1 does not.
            if (event.name().matches("[a-zA-Z0-9_]+_[0-9]{1}")) {
                // The greedy group keeps everything before the last underscore-digit pair and
                // appends _1, so hero_centaur_attack_hit_2 looks up hero_centaur_attack_hit_1; the
                // event itself is passed as the third argument to EnumLookup.lookup.
                SoundEvent groupKey = EnumLookup.lookup(SoundEvent.class, event.name().replaceAll("([a-zA-Z0-9_]+)_[0-9]{1}", "$1_1"), event);
                // The first member seen creates the list with room for two, and later members
                // append to it; because values() runs in declaration order, the _1 event lands
                // first whenever it is declared before its siblings.
                List<SoundEvent> group = variantGroups.get(groupKey);
                if (group == null) {
                    group = new ArrayList<SoundEvent>(2);
                    variantGroups.put(groupKey, group);
                }
                group.add(event);
            }
        }
    }

    /**
     * Starts assetPath as the bare constant name, which is what getAssetPath returns until
     * setAssetPaths runs.
     */
    private SoundEvent(boolean preloaded) {
        this.preloaded = preloaded;
        this.assetPath = name();
    }
    
    public boolean isPreloaded() {
        return this.preloaded;
    }

    /** Returns the asset path of this sound event */
    public String getAssetPath() {
        // Returns the current value, so the result depends on whether setAssetPaths has been
        // called, and with which prefix and suffix.
        return this.assetPath;
    }

    /** Returns a random event of this event's variant group, or this event if it has none */
    public SoundEvent pickVariant() {
        // The lookup uses this exact event, so only _1 keys yield a list, and a _2 event or an
        // ungrouped one gets itself back; the random choice comes from the shared RandomHolder
        // instance and so draws on that shared random state.
        List<SoundEvent> variants = variantGroups.get(this);
        if (variants == null) {
            return this;
        } else {
            return RandomHolder.getSharedInstance().pickRandom(variants);
        }
    }
}
