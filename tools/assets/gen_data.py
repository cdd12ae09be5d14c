#!/usr/bin/env python3
"""Writes the game's data tables (.tab) and English text bundles (.properties).

The row and column names are read from the enums in src/main/java, so the tables follow the
enums; run it again after an enum changes:  python3 tools/assets/gen_data.py
Tables go to src/main/resources/<package of the table's loader>/, bundles to
src/main/resources/com/prirevik/dragonslayer/util/localization/.
"""
import os
import re
import sys

ROOT = os.path.dirname(os.path.dirname(os.path.dirname(os.path.abspath(__file__))))
JAVA = os.path.join(ROOT, 'src/main/java')
RES = os.path.join(ROOT, 'src/main/resources')
PKG = 'com/prirevik/dragonslayer/'
DATA = PKG + 'game/data/'
L10N = PKG + 'util/localization/'

_sources = {}


def java_files():
    if not _sources:
        roots = [JAVA] + [d for d in os.environ.get('EXTRA_JAVA', '').split(os.pathsep) if d]
        for dp, _, fns in (w for r in roots for w in os.walk(r)):
            for fn in fns:
                if fn.endswith('.java'):
                    p = os.path.join(dp, fn)
                    with open(p, encoding='utf-8', errors='replace') as f:
                        _sources[p] = f.read()
    return _sources


def strip_comments(s):
    s = re.sub(r'/\*.*?\*/', ' ', s, flags=re.S)
    return re.sub(r'//[^\n]*', ' ', s)


def enum(name, package=None):
    """Constants of enum `name` in declaration order."""
    for path, text in java_files().items():
        if package and ('/' + package.replace('.', '/') + '/') not in path:
            continue
        m = re.search(r'\benum\s+' + re.escape(name) + r'\b[^{]*\{', text)
        if not m:
            continue
        body = strip_comments(text[m.end():])
        consts, depth, cur = [], 0, ''
        for ch in body:
            if depth == 0 and ch in ';}':
                break
            if ch in '({':
                depth += 1
            elif ch in ')}':
                depth -= 1
            elif ch == ',' and depth == 0:
                consts.append(cur)
                cur = ''
                continue
            if depth == 0:
                cur += ch
        consts.append(cur)
        out = []
        for c in consts:
            c = re.sub(r'@\w+', '', c).strip()
            mm = re.match(r'([A-Za-z_][A-Za-z0-9_]*)', c)
            if mm:
                out.append(mm.group(1))
        return out
    raise SystemExit('enum %s not found in %s' % (name, JAVA))


def write(rel, text):
    path = os.path.join(RES, rel)
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w', encoding='ascii', newline='\n') as f:
        f.write(text)


def table(rel, key_header, cols, rows):
    """rows: list of (key, {col: value}); a missing cell is written empty."""
    lines = ['\t'.join([key_header] + cols)]
    for key, cells in rows:
        lines.append('\t'.join([str(key)] + [str(cells.get(c, '')) for c in cols]))
    write(DATA + rel, '\n'.join(lines) + '\n')


def int_rows(values, col):
    return [(i, {col: v}) for i, v in enumerate(values)]


# ---------------------------------------------------------------- the model
UNIT = enum('UnitType', 'com.prirevik.dragonslayer.arena')
SKILL = enum('SkillType', 'com.prirevik.dragonslayer.arena')
ITEM = enum('ItemType', 'com.prirevik.dragonslayer.arena')
RARITY = enum('Rarity', 'com.prirevik.dragonslayer.arena')
CURRENCY = enum('CurrencyType', 'com.prirevik.dragonslayer.arena')
LEVEL_KIND = enum('CampaignLevelKind', 'com.prirevik.dragonslayer.arena')
ARENA_MODE = enum('ArenaMode', 'com.prirevik.dragonslayer.arena')
MERCHANT = enum('MerchantType', 'com.prirevik.dragonslayer.arena')
SLOT = enum('ItemSlot', 'com.prirevik.dragonslayer.arena')
CHEST_TIER = enum('ChestTier', 'com.prirevik.dragonslayer.arena')
BATTLE_MODE = enum('BattleMode', 'com.prirevik.dragonslayer.arena')
TUTORIAL = enum('TutorialType', 'com.prirevik.dragonslayer.arena')
CRIT = enum('CritLevel')
ITEM_STAT = enum('ItemStat')
EFFECT_TYPE = enum('EffectType', 'com.prirevik.dragonslayer.game.entity')

HEROES = [u for u in UNIT if u != 'DEFAULT' and not u.startswith('NPC_')]
NPCS = [u for u in UNIT if u.startswith('NPC_')]
DRAGONS = ['DARK_DRACUL', 'MOON_DRAKE', 'DUST_DEVIL', 'SNAP_DRAGON', 'HYDRA', 'MAGIC_DRAGON', 'BONE_DRAGON']
GEAR_RARITIES = [r for r in RARITY if r != 'DEFAULT']          # WHITE .. PURPLE_3
PROMOTED = [r for r in GEAR_RARITIES if r != 'WHITE']
BASE_STATS = ['STRENGTH', 'INTELLECT', 'AGILITY', 'MAX_HP', 'ATTACK_DAMAGE', 'MAGIC_POWER', 'ARMOR',
              'MAGIC_RESISTANCE', 'PHYSICAL_CRIT', 'MAGIC_CRIT', 'HP_REGEN', 'ENERGY_REGEN',
              'LIFE_STEAL_RATING', 'DODGE', 'IGNORE_MAGIC_RESISTANCE', 'IMPROVE_HEALING',
              'ARMOR_PENETRATION', 'ENERGY_CONSUMPTION_REDUCTION']


def h(name):
    """A small stable number from a name, to vary values without randomness."""
    v = 0
    for ch in name:
        v = (v * 31 + ord(ch)) % 1000003
    return v


# heroes: core stat, role, section (front/centre/back), starting stars, damage type
CORES = ['STRENGTH', 'INTELLECT', 'AGILITY']
ROLES = ['TANK', 'DPS', 'SUPPORT', 'CONTROL']
HERO_INFO = {}
for i, u in enumerate(HEROES):
    core = CORES[h(u) % 3]
    role = ROLES[h(u + 'r') % 4]
    section = {'TANK': 'FRONT', 'DPS': 'CENTRAL', 'SUPPORT': 'BACK', 'CONTROL': 'CENTRAL'}[role]
    HERO_INFO[u] = dict(core=core, role=role, section=section, stars=1 + h(u + 's') % 3,
                        magic=core == 'INTELLECT')
NPC_INFO = {u: dict(core=CORES[h(u) % 3], role='DPS', section=['FRONT', 'CENTRAL', 'BACK'][h(u) % 3],
                    stars=1, magic=('MAGIC' in u or 'FIRE' in u or 'ICE' in u or 'MYSTIC' in u or 'HEAL' in u))
            for u in NPCS}
INFO = dict(HERO_INFO, **NPC_INFO)

# items: category, rarity
def item_category(it):
    for p, c in (('HERO_', 'HERO'), ('STONE_', 'STONE'), ('SHARD_', 'SHARD'), ('REEL_', 'REEL')):
        if it.startswith(p):
            return c
    if it == 'DEFAULT':
        return 'HIDDEN'
    if it.startswith('EXP_') or it in ('RAID_TICKET', 'VOID_DUST', 'SHIMMER_DUST', 'PRIMAL_ESSENCE'):
        return 'MISC'
    if it.endswith('_ORE') or it == 'MITHRIL_OREEAL':
        return 'TRASH'
    return 'GEAR'


GEAR = sorted(i for i in ITEM if item_category(i) == 'GEAR')
ITEM_RARITY = {}
_order = [g for g in GEAR if '_ORDER' not in g]
for i, g in enumerate(_order):
    ITEM_RARITY[g] = GEAR_RARITIES[i * len(GEAR_RARITIES) // max(1, len(_order))]
for g in GEAR:
    if '_ORDER' in g:
        base = re.sub(r'_\d_ORDER$', '', g)
        n = int(re.search(r'_(\d)_ORDER$', g).group(1))
        bi = GEAR_RARITIES.index(ITEM_RARITY.get(base, 'WHITE'))
        ITEM_RARITY[g] = GEAR_RARITIES[min(len(GEAR_RARITIES) - 1, bi + n - 1)]
for it in ITEM:
    c = item_category(it)
    if it not in ITEM_RARITY:
        ITEM_RARITY[it] = {'MISC': 'WHITE', 'TRASH': 'WHITE', 'STONE': 'WHITE', 'HERO': 'WHITE',
                           'SHARD': 'GREEN', 'REEL': 'GREEN', 'HIDDEN': 'DEFAULT'}[c]
for it in ('EXP_FLASK', 'SHIMMER_DUST'):
    ITEM_RARITY[it] = 'GREEN'
for it in ('EXP_PHILTER', 'PRIMAL_ESSENCE'):
    ITEM_RARITY[it] = 'BLUE'
ITEM_RARITY['EXP_DECANTER'] = 'PURPLE'


def rarity_index(r):
    return max(0, GEAR_RARITIES.index(r)) if r in GEAR_RARITIES else 0


def gear_of(rarity):
    return [g for g in GEAR if ITEM_RARITY[g] == rarity]


def existing(*names):
    return [n for n in names if n in ITEM]


# ---------------------------------------------------------------- unit tables
# the top team level, and the top hero level with it: the debug menu sets team level 70 and its +10
# step goes on to 80 (DebugMenuScreen)
MAX_TEAM_LEVEL = 80
# a lane's heroes stand by their rank (SUB_SECTION): the intro's pointers name its hero buttons by
# place, the Understudy's behind the Electroyeti's, the Brozerker's before it (IntroTutorial2)
SUB_SECTION_OF = dict(BROZERKER=105, UNSTABLE_UNDERSTUDY=138)
# the intro's silver chest gives the paper crown, and the new player puts it on the centaur the gold
# chest gave, in its first slot, at level 1 (IntroTutorial2: HERO_SUMMARY_ITEM_SLOT0, PAPER_CROWN)
INTRO_GEAR = {'centaurofattentiongearstats.tab': 'PAPER_CROWN'}


def unit_tables():
    cols = enum('UnitStat')
    rows = []
    for u in UNIT:
        if u == 'DEFAULT':
            # no hero and no release: the lists that take heroes or released units leave it out,
            # and the debug menu's grid of every unit type reads its stars (the reader's defaults)
            rows.append((u, dict(STARTING_STARS=1, IS_HERO='false', CONTENT_UPDATE='UNKNOWN')))
            continue
        inf = INFO[u]
        hero = u in HERO_INFO
        # the campaign's fodder is weaker than a hero of its level: a new player's three level-1
        # heroes win the first level's waves of two, three and four
        base = 20 if hero else 6
        cells = dict(STARTING_STARS=inf['stars'] if hero else 1, SECTION=inf['section'],
                     SUB_SECTION=SUB_SECTION_OF.get(u, 100 + h(u) % 50),
                     STRENGTH=base + (8 if inf['core'] == 'STRENGTH' else 0),
                     INTELLECT=base + (8 if inf['core'] == 'INTELLECT' else 0),
                     AGILITY=base + (8 if inf['core'] == 'AGILITY' else 0),
                     MAX_HP=400 + h(u) % 200 if hero else 100 + h(u) % 100,
                     ATTACK_DAMAGE=0 if inf['magic'] else 40 if hero else 15,
                     MAGIC_POWER=(40 if hero else 15) if inf['magic'] else 0, ARMOR=2 + h(u) % 4, MAGIC_RESISTANCE=1 + h(u) % 3,
                     PHYSICAL_CRIT=4, IS_HERO='true' if hero else 'false', CORE_STAT=inf['core'],
                     ROLE=inf['role'], CONTENT_UPDATE='R0', VERTICAL_SORTING=h(u) % 10)
        rows.append((u, cells))
    table('unit/unitstats.tab', 'UNIT', cols, rows)

    formulas = dict(MAX_HP='S*18', ATTACK_DAMAGE='S*0.4+A*0.4', MAGIC_POWER='I*2.4', ARMOR='S*0.14+A*0.07',
                    MAGIC_RESISTANCE='I*0.1', PHYSICAL_CRIT='A*0.4', MAGIC_CRIT='I*0.2', HP_REGEN='S*0.1',
                    ENERGY_REGEN='I*0.1')
    table('unit/coreunitstats.tab', 'STAT', ['STAT'], [(k, {'STAT': v}) for k, v in formulas.items()])
    power = dict(STRENGTH=0, INTELLECT=0, AGILITY=0, MAX_HP=0.1, ATTACK_DAMAGE=1, MAGIC_POWER=0.75, ARMOR=1,
                 MAGIC_RESISTANCE=1, PHYSICAL_CRIT=0.5, MAGIC_CRIT=0.5, HP_REGEN=0.2, ENERGY_REGEN=0.2)
    table('unit/unitpowerstats.tab', 'STAT', ['POWER'], [(k, {'POWER': v}) for k, v in power.items()])
    table('unit/promotionstats.tab', 'RARITY', ['STRENGTH', 'INTELLECT', 'AGILITY'],
          [(r, dict(STRENGTH=6 * (i + 1), INTELLECT=6 * (i + 1), AGILITY=6 * (i + 1))) for i, r in enumerate(PROMOTED)])
    table('unit/heroexpstats.tab', 'LEVEL', ['EXP'], int_rows([int(40 * (k + 1) ** 1.5) for k in range(MAX_TEAM_LEVEL)], 'EXP'))
    table('unit/herostonestats.tab', 'STARS', ['STONES', 'EVOLVE_COST', 'UNLOCK_COST'],
          [(k, dict(STONES=s, EVOLVE_COST=e, UNLOCK_COST=c)) for k, (s, e, c) in enumerate(
              [(10, 0, 10000), (20, 20000, 20000), (50, 50000, 50000), (100, 100000, 100000), (150, 200000, 200000)])])
    table('unit/npcgrowthstats.tab', 'UNIT', ['STRENGTH', 'INTELLECT', 'AGILITY'],
          [(u, dict(STRENGTH='L*2+R*4', INTELLECT='L*2+R*4', AGILITY='L*2+R*4')) for u in NPCS])
    table('unit/projectilestats.tab', 'EFFECT', enum('ProjectileStat'),
          [(e, dict(MIN_LAUNCH_SPEED=600, MAX_LAUNCH_SPEED=900, MIN_LAUNCH_ANGLE=0,
                    MAX_LAUNCH_ANGLE=45 if e.startswith('CATAPULT') else 10,
                    GRAVITY=800 if e.startswith('CATAPULT') else 0,
                    HOMING='false' if e.startswith('CATAPULT') else 'true'))
           for e in EFFECT_TYPE if e != 'NONE'])
    # per-hero growth per level for each star count, from the hero's own table file
    for path, text in java_files().items():
        m = re.search(r'new\s+(\w+Stats)\(\s*"(\w+)"\s*,\s*"(\w+stats\.tab)"\s*\)', text)
        if m and '/game/data/unit/' in path:
            core = next((INFO[u]['core'] for u in HEROES if u.replace('_', '').lower() + 'stats.tab' == m.group(3)),
                        'STRENGTH')
            rows = []
            for lvl in range(1, 6):
                cells = {c: round(1.0 + 0.5 * lvl + (1.0 if c == core else 0.0), 2) for c in CORES}
                rows.append((CRIT[lvl], cells))
            table('unit/' + m.group(3), 'LEVEL', CORES, rows)
    for path, text in java_files().items():
        m = re.search(r'new\s+\w+GearStats\(\s*"(\w+gearstats\.tab)"\s*\)', text)
        if m:
            rows = []
            for r in GEAR_RARITIES:
                pool = gear_of(r) or GEAR
                k = h(m.group(1) + r)
                rows.append((r, {s: pool[(k + i) % len(pool)] for i, s in enumerate(SLOT)}))
            if m.group(1) in INTRO_GEAR:  # the intro's equip lesson: the crown in the centaur's first slot
                rows[0][1][SLOT[0]] = INTRO_GEAR[m.group(1)]
            table('unit/gear/' + m.group(1), 'RARITY', SLOT, rows)


# ---------------------------------------------------------------- skills
# skills whose effect has a name of its own (the Dragon Lady's dragon falls on its target from above,
# the Moon Drake's charge fires its light beam)
PROJECTILE_OF = dict(DRAGON_LADY_1='DRAGON_LADY_DRAGON', MOON_DRAKE_1='MOON_DRAKE_LIGHT_BEAM')
SKILLS_DIR = os.path.join(JAVA, PKG + 'skills/')
_skill_classes = {}


def skill_classes():
    """Each skill's class and config, as CombatSkillRegistry registers them."""
    if _skill_classes:
        return _skill_classes
    text = strip_comments(java_files()[SKILLS_DIR + 'CombatSkillRegistry.java'])
    _skill_classes.update((m.group(1), (m.group(2), m.group(3) or '')) for m in
                          re.finditer(r'register\(SkillType\.(\w+),\s*(\w+)\.class\s*(?:,\s*(new\s+\w+\([^;]*\)))?\)\s*;', text))
    return _skill_classes


def class_text(cls):
    """The source of a skill class and of its superclasses below SkillBase, which every skill shares."""
    out = ''
    while cls and cls != 'SkillBase' and SKILLS_DIR + cls + '.java' in java_files():
        t = strip_comments(java_files()[SKILLS_DIR + cls + '.java'])
        out += t
        m = re.search(r'class\s+\w+\s+extends\s+(\w+)', t)
        cls = m.group(1) if m else None
    return out


def fires_projectile(skill):
    """The skill's class launches the skill's own projectile and has no way without one (a class
    that tests it against EffectType.NONE strikes in melee when it has none)."""
    t = class_text(skill_classes().get(skill, ('', ''))[0])
    return bool(re.search(r'getProjectileType\(|getTargetMode\(\)', t)) and 'EffectType.NONE' not in t


def unit_names(unit):
    """The names a unit's effects go by: its own, its art's (hero_red_shaman) and a word of its own
    that no other unit has (AQUATIC_MAN -> AQUATIC)."""
    names = {unit.replace('NPC_', '')}
    reg = java_files().get(os.path.join(JAVA, PKG + 'game/data/vfx/DisplayDataRegistry.java'), '')
    m = re.search(r'registerUnit\(UnitType\.' + unit + r',\s*"world/units/(?:hero|monster)_(\w+)\.atlas"', reg)
    if m:
        names.add(m.group(1).upper())
    for w in unit.replace('NPC_', '').split('_'):
        if len(w) > 3 and sum(w in u.split('_') for u in UNIT) == 1:
            names.add(w)
    return names


def effects_of(unit):
    """The effects of a unit, in EffectType's order: named after it, or drawn from its art's atlas."""
    reg = java_files().get(os.path.join(JAVA, PKG + 'game/data/vfx/DisplayDataRegistry.java'), '')
    m = re.search(r'registerUnit\(UnitType\.' + unit + r',\s*"world/units/(\w+)\.atlas"', reg)
    atlas = 'world/particles/%s.atlas' % m.group(1) if m else None
    out = []
    for e in EFFECT_TYPE:
        drawn = re.search(r'EffectType\.' + e + r'\.name\(\)[^;]*"([^"]+\.atlas)"', reg)
        if any(e.startswith(n + '_') for n in unit_names(unit)) or (atlas and drawn and drawn.group(1) == atlas):
            out.append(e)
    return out


def projectile_named(skill):
    """The effect named after the skill: a skill that has one strikes from afar."""
    n = skill.rsplit('_', 1)[1]
    candidates = [PROJECTILE_OF.get(skill, skill), skill.replace('NPC_', ''), unit_of(skill) + '_' + n]
    for c in candidates:
        if c in EFFECT_TYPE:
            return c
    return 'NONE'


def projectile_for(skill):
    unit = unit_of(skill)
    n = skill.rsplit('_', 1)[1]
    if projectile_named(skill) != 'NONE':
        return projectile_named(skill)
    if fires_projectile(skill):
        # the unit's effect of the skill's number (CRIMSON_WITCH_WRAITH_0, AQUATIC_1), else the one
        # its own skill of the class this one extends fires, else one its class names, else the
        # unit's first, else the plain arrow
        own = effects_of(unit)
        text = class_text(skill_classes()[skill][0])
        cls = skill_classes()[skill][0]
        extended = [t for t in SKILL if unit_of(t) == unit and skill_classes().get(t, (cls,))[0] != cls
                    and re.search(r'\bextends\s+' + skill_classes()[t][0] + r'\b', text) and projectile_for(t) != 'NONE']
        named = re.findall(r'EffectType\.(\w+)', text)
        for e in ([e for e in own if e.endswith('_' + n)] + [projectile_for(t) for t in extended] +
                  [e for e in named if e in own] + own + ['ARCHER_ARROW']):
            return e
    return 'NONE'


def unit_of(skill):
    return skill.rsplit('_', 1)[0]


# the stats (X, Y, Z, W) each speed buff puts into MOVEMENT_SPEED_MODIFIER / SKILLS_SPEED_MODIFIER
SPEED_BUFFS = dict(CRIMSON_WITCH_2='ZW', BARDBARIAN_1='ZW', BARDBARIAN_4='X', CENTAUR_OF_ATTENTION_2='YZ',
                   NPC_BUFF_SPRITE_0='YZ', CATAPULT_KNIGHT_4='X')


def fractions_read(skill):
    """The stats (X, Y, Z, W) the skill's class takes as a fraction of a whole: 1 - Y of the caster's
    life (the Bone Dragon's cast burns a share of its own)."""
    getters = dict(getScaledA='X', getMovementSpeedModifier='Y', getSkillsSpeedModifier='Z', getScaledD='W')
    text = class_text(skill_classes().get(skill, ('',))[0])
    return ''.join(getters[g] for g in re.findall(r'\b1f?\s*-\s*(?:this\.)?(\w+)\(\)', text) if g in getters)


def skill_tables():
    cols = enum('GeneralSkillColumn')
    rarity_by_n = ['DEFAULT', 'WHITE', 'GREEN', 'BLUE', 'PURPLE']
    rows, dyn = [], []
    for s in SKILL:
        if s == 'DEFAULT':
            continue
        n = int(s.rsplit('_', 1)[1])
        u = unit_of(s)
        inf = INFO.get(u, dict(magic=False))
        proj = projectile_for(s)
        ranged = projectile_named(s) != 'NONE' or INFO.get(u, {}).get('section') == 'BACK'
        # a melee hero's effects may drop its first word (UNSTABLE_UNDERSTUDY_0 -> UNDERSTUDY_0)
        proj = u.split('_', 1)[-1] + '_' + str(n) if proj == 'NONE' and u.split('_', 1)[-1] + '_' + str(n) in EFFECT_TYPE else proj
        rows.append((s, dict(UNIT=u, RARITY=rarity_by_n[min(n, 4)],
                             CATEGORY='AUTO_ATTACK' if n == 0 else 'ACTIVE' if n == 1 else 'OTHER',
                             VISUAL_DURATION=1.0, DURATION=1.0 if n < 2 else 3.0,
                             COOLDOWN=1.5 if n == 0 else 12.0 if n == 1 else 8.0 + n,
                             PRIORITY=n, TRIGGER_RANGE=600 if ranged else 150, CAST_RANGE=600 if ranged else 150,
                             EFFECT_RANGE=200, DAMAGE_TYPE='MAGIC' if inf.get('magic') else 'PHYSICAL',
                             PROJECTILE_TYPE=proj, ENERGY_GAIN=100 if n == 0 else 0)))
        # an effect's duration is read in milliseconds, as the effects it applies count their time
        dyn.append((s, dict(STAT_X='P*1.0+L*5' if not inf.get('magic') else 'M*1.0+L*5', STAT_Y='L*3',
                            STAT_Z='L', STAT_W='H*L*4', EFFECT_DURATION='3000')))
        # a unit's stats count its stat boosts, so a boost's stats read the level alone, not the
        # stats it raises (attack damage from a boost that reads attack damage never ends)
        if 'StatBoostSkill' in class_text(skill_classes().get(s, ('',))[0]):
            dyn[-1][1].update(STAT_X='L*2', STAT_Y='L*2', STAT_Z='L*2', STAT_W='L*2')
        # a speed modifier is a fraction (0.5 = half again as fast): the stats a buff feeds one take L/200
        dyn[-1][1].update(('STAT_' + c, 'L*0.005') for c in SPEED_BUFFS.get(s, '') + fractions_read(s))
    table('unit/skill/skillstats.tab', 'SKILL', cols, rows)
    table('unit/skill/dynamicskillstats.tab', 'SKILL', enum('SkillStatMode'), dyn)
    table('unit/skill/combatstats.tab', 'STAT', ['VALUE'],
          [('ENERGY_FROM_DAMAGE_DEALT', {'VALUE': 0.5}), ('ENERGY_FROM_DAMAGE_RECEIVED', {'VALUE': 1.0})])
    table('unit/skill/skillpowerstats.tab', 'RARITY', ['POWER_PER_POINT', 'UNLOCK_POWER'],
          [(r, dict(POWER_PER_POINT=2 + i, UNLOCK_POWER=20 * (i + 1))) for i, r in enumerate(RARITY)])
    table('unit/skill/skillpurchasecoststats.tab', 'PURCHASES', ['COST'],
          int_rows([20, 50, 50, 100, 100, 200, 200, 300, 400, 500], 'COST'))


# ---------------------------------------------------------------- items
def item_tables():
    rows = []
    for it in ITEM:
        if it == 'DEFAULT':
            continue
        cat = item_category(it)
        r = ITEM_RARITY[it]
        ri = rarity_index(r)
        cells = dict(CATEGORY=cat, RARITY=r, CONTENT_UPDATE='R0')
        if cat == 'GEAR':
            stats = [BASE_STATS[h(it) % 12], BASE_STATS[h(it + 'b') % len(BASE_STATS)]]
            for k, st in enumerate(stats):
                cells[st] = (8 if k == 0 else 4) * (ri + 1)
            cells.update(REQUIRED_LEVEL=1 if it in INTRO_GEAR.values() else 1 + ri * 6, VEND_VALUE=100 * (ri + 1), GOLD_PRICE=1000 * (ri + 1),
                         DIAMOND_PRICE=20 * (ri + 1), FIGHT_PIT_TOKEN_PRICE=100 * (ri + 1),
                         ENCHANT_POINTS=10 * (ri + 1))
        elif cat in ('STONE', 'SHARD', 'REEL'):
            cells.update(VEND_VALUE=50, GOLD_PRICE=2000, DIAMOND_PRICE=10, FIGHT_PIT_TOKEN_PRICE=50)
        elif cat == 'HERO':
            cells.update(VEND_VALUE=0)
        elif cat == 'TRASH':
            cells.update(VEND_VALUE=200 + 100 * (h(it) % 5))
        else:
            cells.update(VEND_VALUE=50 * (ri + 1), GOLD_PRICE=500 * (ri + 1), DIAMOND_PRICE=5 * (ri + 1),
                         FIGHT_PIT_TOKEN_PRICE=40 * (ri + 1))
            exp = dict(EXP_VIAL=60, EXP_FLASK=300, EXP_PHILTER=1500, EXP_DECANTER=3000).get(it)
            if exp:
                cells['EXP_GIVEN'] = exp
            pts = dict(VOID_DUST=10, SHIMMER_DUST=10, PRIMAL_ESSENCE=50).get(it)
            if pts:
                cells['ENCHANT_POINTS'] = pts
        rows.append((it, cells))
    table('item/itemstats.tab', 'ITEM', ITEM_STAT, rows)

    ores = [i for i in ITEM if item_category(i) == 'TRASH'] or ['DEFAULT']
    recipes = []
    for g in GEAR:
        m = re.match(r'(.*)_(\d)_ORDER$', g)
        if m:
            n = int(m.group(2))
            prev = m.group(1) if n == 2 else '%s_%d_ORDER' % (m.group(1), n - 1)
            if prev in ITEM:
                recipes.append((g, dict(CRAFTING_GOLD=5000 * n, PART1_QUANTITY=1, PART1_TYPE=prev,
                                        PART2_QUANTITY=2 * n, PART2_TYPE=ores[h(g) % len(ores)])))
    table('item/craftingstats.tab', 'ITEM', enum('CraftingField'), recipes)

    table('item/enchanting/enchantingValues.tab', 'KEY', ['VALUE'],
          [(k, {'VALUE': v}) for k, v in (('NON_ENCHANT_RETURN', 1), ('ENCHANT_RETURN', 1), ('GREEN_COST_PER_POINT', 120),
                                         ('BLUE_COST_PER_POINT', 150), ('PURPLE_COST_PER_POINT', 180),
                                         ('STAT_INCREASE', 'B*S*0.1'), ('DIAMOND_COST', 3))])
    for tier, scale in (('Green', 1), ('Blue', 2), ('Purple', 3)):
        table('item/enchanting/enchanting%sStats.tab' % tier, 'LEVEL', ['POINTS', 'REFUND'],
              [(k, dict(POINTS=100 * scale * 2 ** k, REFUND=50 * scale * 2 ** k)) for k in range(5)])


# ---------------------------------------------------------------- campaign
CHAPTERS = 9
# a chapter's levels: the story's level ids name levels 1 to 19 of each chapter, the map has 19 places
LEVELS = 19
ENEMIES = [['NPC_GOBLIN', 'NPC_WILDLING_ARCHER'], ['NPC_GOBLIN', 'NPC_STONE_IMP', 'NPC_WILDLING_ARCHER'],
           ['NPC_FIRE_IMP', 'NPC_STONE_IMP', 'NPC_GOBLIN'], ['NPC_CRYSTAL_GOLEM', 'NPC_WILDLING_SNIPER'],
           ['NPC_ICE_GOLEM', 'NPC_MYSTIC_WILDLING'], ['NPC_HEALER_SPRITE', 'NPC_BUFF_SPRITE', 'NPC_TROLL_BLOB'],
           ['NPC_INFERNO_SPIDER', 'NPC_FIRE_IMP'], ['NPC_TROLL_BLOB', 'NPC_ICE_GOLEM', 'NPC_WILDLING_SNIPER'],
           ['NPC_INFERNO_SPIDER', 'NPC_CRYSTAL_GOLEM', 'NPC_MYSTIC_WILDLING']]


def enemies(ch, lvl, stage):
    pool = [u for u in ENEMIES[ch % len(ENEMIES)] if u in UNIT] or NPCS
    n = 2 + (lvl + stage) % 3
    return [pool[(lvl + stage + i) % len(pool)] for i in range(n)]


def drawn_kinds():
    """Level kinds that have a scene registered for them (DisplayDataRegistry)."""
    found = set()
    for text in java_files().values():
        found.update(re.findall(r'register\w*\(\s*CampaignLevelKind\.(\w+)', text))
    return [k for k in LEVEL_KIND if k in found] or LEVEL_KIND


def environment(ch, lvl):
    kinds = [k for k in drawn_kinds() if k.startswith('CH%d_' % (ch + 1))]
    if not kinds:
        kinds = [k for k in drawn_kinds() if k.startswith('CH%d_' % ch)] or ['CH1_COMBAT_1']
    return kinds[lvl % len(kinds)]


def campaign_tables():
    stones = ['STONE_' + u for u in HEROES if 'STONE_' + u in ITEM]
    # elite stages sit on the normal boss stages (3, 6 ... 18), under the same level numbers
    for diff, step in (('normal', 1), ('elite', 3)):
        rows = []
        for ch in range(CHAPTERS):
            for lvl in range(0 if step == 1 else step, LEVELS, step):
                major = diff == 'elite' or lvl % 3 == 0 and lvl > 0
                gear = gear_of(GEAR_RARITIES[min(len(GEAR_RARITIES) - 1, ch)]) or GEAR
                primary = [gear[(ch * LEVELS + lvl) % len(gear)]]
                if major and stones:
                    primary.append(stones[(ch * 4 + lvl) % len(stones)])
                boss = HEROES[(ch * 3 + lvl) % len(HEROES)]
                three = enemies(ch, lvl, 2)
                if major:
                    three = ['[boss]' + boss] + three[:2]
                # a chapter's enemies rise 10 levels over its length
                level = 1 + ch * 8 + lvl * 10 // LEVELS + (4 if diff == 'elite' else 0)
                rows.append(('%d-%d' % (ch, lvl), dict(
                    ENEMY_LEVEL=level, ENEMY_STARS=1 + ch // 3, ENEMY_RARITY=GEAR_RARITIES[min(len(GEAR_RARITIES) - 1, ch)],
                    STAMINA_COST=12 if diff == 'elite' else 6, IS_MAJOR=1 if major else 0,
                    EXP_REWARD=(12 if diff == 'elite' else 6) * (1 + ch // 2),
                    STAGE_ONE=','.join(enemies(ch, lvl, 0)), STAGE_TWO=','.join(enemies(ch, lvl, 1)),
                    STAGE_THREE=','.join(three), PRIMARY_LOOT=','.join(primary),
                    SECONDARY_LOOT=','.join(existing('EXP_VIAL', 'EXP_FLASK', 'RAID_TICKET')[:1 + lvl % 3]),
                    ENVIRONMENT=environment(ch, lvl))))
        table('campaign/%sCampaign.tab' % diff, 'STAGE', enum('CampaignColumn'), rows)
    table('campaign/eliteCampaignReset.tab', 'CHAPTER', ['COST'], int_rows([50 * (k + 1) for k in range(CHAPTERS)], 'COST'))


# ---------------------------------------------------------------- chests
def chest_tables():
    tiers = CHEST_TIER
    def weights(w):
        return {t: w.get(t, 0) for t in tiers}
    cat = dict(GEAR=dict(SILVER=50, GOLD=40, EXPEDITION=30), SOUL_STONE=dict(SILVER=20, GOLD=30, SOUL=100, EXPEDITION=20),
               HERO=dict(SILVER=5, GOLD=15, EXPEDITION=5), EXP_ITEM=dict(SILVER=20, GOLD=10, EXPEDITION=30),
               GOLD_ITEM=dict(SILVER=5, GOLD=5, EXPEDITION=15))
    table('chest/categoryWeights.tab', 'CATEGORY', tiers, [(k, weights(v)) for k, v in cat.items()])
    rw = {'WHITE': (60, 20), 'GREEN': (30, 40), 'BLUE': (8, 25), 'PURPLE': (2, 10)}
    table('chest/gearRarityWeights.tab', 'RARITY', tiers,
          [(r, weights(dict(SILVER=rw.get(r, (0, 0))[0], GOLD=rw.get(r, (0, 0))[1], EXPEDITION=rw.get(r, (0, 0))[0])))
           for r in GEAR_RARITIES])
    q = [('ONE', 70), ('TWO', 20), ('THREE', 10)]
    for name, extra in (('gear', {}), ('gold', {}), ('exp', {}), ('soulStone', {'FIVE': 5})):
        rows = [(c, weights({t: w for t in tiers if t != 'DEFAULT'})) for c, w in q + list(extra.items())]
        table('chest/%sQuantityWeights.tab' % name, 'QUANTITY', tiers, rows)
    exp = [(i, weights({t: w for t in tiers if t != 'DEFAULT'}))
           for i, w in zip(existing('EXP_VIAL', 'EXP_FLASK', 'EXP_PHILTER', 'EXP_DECANTER'), (60, 30, 9, 1))]
    table('chest/expItemWeights.tab', 'ITEM', tiers, exp)
    ores = [i for i in ITEM if item_category(i) == 'TRASH']
    table('chest/goldItemWeights.tab', 'ITEM', tiers,
          [(i, weights({t: 10 for t in tiers if t != 'DEFAULT'})) for i in ores])
    slots = enum('ChestRewardSlot')
    table('chest/heroTypeWeights.tab', 'UNIT', slots,
          [(u, {s: (10 if u in HERO_INFO and not ('GOLD' in s and HERO_INFO[u]['stars'] == 1 and False) else 0)
                for s in slots}) for u in UNIT])


# ---------------------------------------------------------------- arena
def arena_tables():
    consts = dict(LEAGUE_SIZE=50, PROMOTION_POSITIONS=5, PROMOTION_LEAGUE_SIZE=10, COPPER_PROMOTE_TIME='3 d',
                  BRONZE_PROMOTE_TIME='4 d', SILVER_PROMOTE_TIME='5 d', GOLD_PROMOTE_TIME='6 d',
                  PLATINUM_PROMOTE_TIME='7 d', SKIP_COOLDOWN_COST=50, DEFENSE_REWARD=10, DAILY_REWARD_HOUR=21,
                  DAILY_REWARD_EXPIRATION='2 d', DEMOTION_START_DELAY='1 d', DEMOTION_RANK_WINDOW=10,
                  DEMOTION_TIME_WINDOW='3 d', COOLDOWN_DURATION='10 m')
    table('arena/arenaconstants.tab', 'KEY', ['VALUE'], [(k, {'VALUE': consts[k]}) for k in enum('ArenaConstantKey')])
    modes = [m for m in ARENA_MODE if m != 'DEFAULT']
    daily, promo = [], []
    for mi, m in enumerate(modes):
        divisions = [1] if m == 'CHALLENGER' else [1, 2, 3]
        for d in divisions:
            scale = (mi + 1) * (4 - d)
            for lo, hi in ((1, 1), (2, 2), (3, 3), (4, 10), (11, 50)):
                daily.append(dict(TIER=m, DIVISION=d, MIN_POS=lo, MAX_POS=hi, DIAMONDS=max(1, 30 * scale // lo),
                                  GOLD=2000 * scale // lo, FIGHT_TOKENS=50 * scale // lo,
                                  ITEM_REWARDS='EXP_FLASK:%d;RAID_TICKET:1' % max(1, 3 - min(lo, 3) + 1)))
            promo.append(dict(TIER=m, DIVISION=d, DIAMONDS=50 * scale, GOLD=5000 * scale, FIGHT_TOKENS=100 * scale,
                              ITEM_REWARDS='EXP_PHILTER:1'))
    table('arena/arenadailyrewards.tab', 'ID', enum('ArenaDailyRewardColumn'), list(enumerate(daily)))
    table('arena/arenapromotionrewards.tab', 'ID', enum('ArenaPromotionRewardColumn'), list(enumerate(promo)))
    table('arena/arenaheroxp.tab', 'LEVEL', ['EXP'], int_rows([10 + 2 * k for k in range(MAX_TEAM_LEVEL)], 'EXP'))
    table('arena/arenaresetcosts.tab', 'RESETS', ['COST'], int_rows([50 * (k + 1) for k in range(10)], 'COST'))


# ---------------------------------------------------------------- misc
def misc_tables():
    table('misc/teamlevelstats.tab', 'LEVEL', enum('HeroStat'),
          [(k, dict(EXP_TO_NEXT_LEVEL=int(30 * (k + 1) ** 1.4), MAX_HERO_LEVEL=k + 1, MAX_STAMINA=60 + k,
                    STAMINA_GAIN_ON_LEVEL=10 + k // 5)) for k in range(MAX_TEAM_LEVEL)])
    bonus = enum('BonusType')
    tickets = [0, 10, 50, 100, 300, 500, 1000, 2000, 3000, 5000, 7500, 10000, 15000, 20000, 30000, 50000]
    vip = []
    for lvl, c in enumerate(CRIT[:16]):
        cells = {}
        for b in bonus:
            if b == 'VIP_TICKETS':
                cells[b] = tickets[lvl]
            elif b in ('STAMINA_PURCHASE', 'ALCHEMY', 'ELITE_RESET', 'FIGHT_PIT_RESET', 'COLISEUM_RESET', 'EXPEDITION_RUN'):
                cells[b] = 1 + lvl // 2
            elif b in ('RAID_TICKETS', 'POWER_POINTS', 'BONUS_DIAMOND_PERCENT', 'GUILD_COIN_BONUS', 'EXPEDITION_GOLD_BONUS'):
                cells[b] = 5 * lvl
            elif b == 'MERCENARY_HALL_HEROES':
                # the job board's four slots: two open to all, the third from VIP 4, the fourth from VIP 8
                cells[b] = 2 + (lvl >= 4) + (lvl >= 8)
            else:
                cells[b] = 1 if lvl >= 1 + h(b) % 10 else 0
        vip.append((c, cells))
    table('misc/vipstats.tab', 'LEVEL', bonus, vip)
    table('misc/staminapurchasestats.tab', 'PURCHASES', ['COST'],
          int_rows([50, 50, 100, 100, 100, 200, 200, 200, 400, 400], 'COST'))
    table('misc/midascritstats.tab', 'CRIT', ['CHANCE'],
          [(c, {'CHANCE': w}) for c, w in (('ONE', 75), ('TWO', 20), ('FIVE', 4), ('TEN', 1))])
    midas = []
    for k in range(16):
        cells = dict(BASE_GOLD=10000 * k, COST=[0, 10, 20, 20, 40, 40, 40, 80, 80, 80, 80, 100, 100, 100, 100, 100][k])
        if k == 0:
            cells['TOTAL_GOLD'] = 'B+L*200'
        midas.append((k, cells))
    table('misc/midasvaluestats.tab', 'PLAYS', enum('GoldField'), midas)
    res = dict(NORMAL='DIAMONDS', FIGHT_PIT='FIGHT_TOKENS', EXPEDITIONS='EXPEDITION_TOKENS', GUILD='GUILD_TOKENS')
    table('misc/merchantstats.tab', 'MERCHANT', enum('ShopConfig'),
          [(m, dict(INVENTORY_SIZE=6, REFRESH_COST_OFFSET=0, REFRESH_RESOURCE_TYPE=res.get(m, 'DIAMONDS'),
                    REFRESH_TIMES='9,12,18,21')) for m in MERCHANT if m != 'DEFAULT'])
    table('misc/merchantrefreshstats.tab', 'REFRESHES', ['COST'], int_rows([10 * (k + 1) for k in range(10)], 'COST'))
    colours = [('WHITE', 50), ('GREEN', 30), ('BLUE', 15), ('PURPLE', 5)]
    drops = [(r, {'WEIGHT': w}) for r, w in colours]
    drops += [(i, {'WEIGHT': 10, 'QUANTITY': q}) for i, q in zip(existing('EXP_FLASK', 'EXP_PHILTER', 'RAID_TICKET'), (5, 2, 5))]
    table('misc/normalMerchantDrops.tab', 'DROP', ['WEIGHT', 'QUANTITY'], drops)
    token = [('EXP', {'WEIGHT': 30}), ('GOLD', {'WEIGHT': 20})] + drops
    for name in ('arena', 'expedition', 'guild'):
        table('misc/%sMerchantDrops.tab' % name, 'DROP', ['WEIGHT', 'QUANTITY'], token)
    # the loot memory formulas keep the count held (A); the battle's rewards add the drop (B);
    # the fight pit takes heroes released before its lock, and the heroes are R0's
    values = dict(PRIMARY_LOOT_FUNC='1', SECONDARY_LOOT_FUNC='1', LOOT_MEMORY_FUNC='0', RAID_TICKET_LOOT_FUNCTION='1',
                  RAID_TICKET_LOOT_MEM_FUNCTION='A', FIRST_WIN_MAJOR_STAGE_LOOT_MULT='2',
                  FIRST_WIN_MINOR_STAGE_LOOT_MULT='1', MIN_CHAPTER_FOR_ELITE='1', FIGHT_PIT_CONTENT_UPDATE_LOCK='R0_3',
                  CRYPT_RECOMMENDED_POWER_SCALAR='1.0', MIN_STONE_FOR_10X_GOLD_CHEST='30')
    table('misc/uservalues.tab', 'KEY', ['VALUE'],
          [(k, {'VALUE': values.get(k, '1' if 'MEM' not in k else 'A')}) for k in enum('LootValueKey')])
    table('misc/golddropconstants.tab', 'KEY', ['VALUE'],
          [('ELITE_CAMPAIGN_MULTIPLIER', {'VALUE': 2.0}), ('BOSS_MULTIPLIER', {'VALUE': 3.0}),
           ('CRYPT_RAID_FUNCTION', {'VALUE': 'P*0.5'})])
    table('misc/golddropvalues.tab', 'UNIT', ['VALUE'], [(u, {'VALUE': 'A*5+20'}) for u in UNIT if u != 'DEFAULT'])
    links = {}
    for k in enum('SupportLinkKey'):
        if k.endswith('_ADDRESS'):
            links[k] = 'support@example.com'
        elif k.endswith('_SUBJECT'):
            links[k] = k[:-len('_EMAIL_SUBJECT')].replace('_', ' ').title() + ' question'
        elif k == 'FACEBOOK_PAGE_ID':
            links[k] = '0'
        elif k.endswith('_FORUM'):  # forum ids, read as numbers
            links[k] = str(1 + sum(1 for j in links if j.endswith('_FORUM')))
        else:
            links[k] = 'https://example.com/' + k.lower().replace('_', '-')
    table('misc/supportlinks.tab', 'KEY', ['VALUE'], [(k, {'VALUE': v}) for k, v in links.items()])
    unlock_levels = dict(POWER_UPGRADE=8, FIGHT_PIT=10, ELITE_CAMPAIGN=12, ALCHEMY=5, ENCHANTING=30, WORLD_CHANNEL=5,
                         EXPEDITION=25, PEDDLER=20, GUILDS=18, YE_OLDE_PAWN_SHOPPE=35, TREASURE_CRYPT=30,
                         BOSS_PIT=40, COLISEUM=45, TRADER=1, RANKINGS=10, CRYPT_RAID=32)
    rows = []
    for u in enum('Unlockable'):
        m = re.match(r'CHAPTER_(\d+)$', u) or re.match(r'(?:CHALLENGES|THE_MOUNTAIN|BOSS_PIT)_(\d+)$', u)
        if u.startswith('CHAPTER_'):
            lvl = 1 + (int(m.group(1)) - 1) * 5
        elif m:
            lvl = {'C': 15, 'T': 28, 'B': 40}[u[0]] + 5 * int(m.group(1))
        else:
            lvl = unlock_levels.get(u, {'CHALLENGES': 15, 'THE_MOUNTAIN': 28}.get(u, 10))
        rows.append((u, {'TEAM_LEVEL_REQ': lvl}))
    table('misc/unlockables.tab', 'FEATURE', ['TEAM_LEVEL_REQ'], rows)
    quest_tables()


QUESTS = [
    # id, type, key, icon, reward, qty, unlock, complete, button; the store's monthly card reads its
    # daily diamonds from quest 1; the daily quest tutorial teaches quest 8 (listed once it can be
    # claimed); the achievements tutorial starts once quest 10004 (the campaign's second level won,
    # soon after the intro) can be claimed
    (8, 'DAILY_QUEST', 'QUEST_DAILY_CAMPAIGN', 'quests_instance_finishes', 'GOLD', '1000+L*50', 'TL3', 'TL3', 'campaign'),
    (2, 'DAILY_QUEST', 'QUEST_DAILY_ELITE', 'quests_elite_finishes', 'DIAMONDS', '10', 'TL12', 'TL15', 'campaign/ELITE'),
    (3, 'FREE_STAMINA', 'QUEST_FREE_STAMINA_LUNCH', 'quests_free_stamina', 'STAMINA', '50', 'TL1', 'NOON', ''),
    (1, 'MONTHLY_CARD', 'QUEST_MONTHLY_CARD', 'quests_monthly_card', 'PAID_DIAMONDS', '120', 'VIP1', 'VIP1', 'purchasing'),
    (5, 'ACHIEVEMENT', 'QUEST_TEAM_LEVEL_10', 'achievement_team_level', 'DIAMONDS', '50', 'TL1', 'TL10', ''),
    (6, 'ACHIEVEMENT', 'QUEST_TEAM_LEVEL_20', 'achievement_team_level', 'DIAMONDS', '100', 'TL10', 'TL20', ''),
    (7, 'ACHIEVEMENT', 'QUEST_HERO_COLLECTION_5', 'hero_collection', 'GOLD', '10000', 'TL1', 'HEROES5', 'chests'),
    (4, 'ACHIEVEMENT', 'QUEST_HERO_COLLECTION_10', 'hero_collection', 'DIAMONDS', '100', 'HEROES5', 'HEROES10', 'chests'),
    (10004, 'ACHIEVEMENT', 'QUEST_CAMPAIGN_LEVEL_2', 'quests_instance_finishes', 'DIAMONDS', '20', 'TL1', 'WON_1_2', 'campaign'),
]


def quest_tables():
    rows = []
    for i, (qid, qtype, key, icon, reward, qty, unlock, complete, button) in enumerate(QUESTS):
        previous = {6: 5, 4: 7}.get(qid, -1)
        # An achievement is claimed once, after the one before it; any other quest once a day
        # (the leading underscore keeps these checks out of the progress shown).
        if qtype == 'ACHIEVEMENT':
            unlock += ',_NOT_COMPLETED' + (',_PREVIOUS_COMPLETED' if previous > 0 else '')
        else:
            complete += ',_NOT_COMPLETED_TODAY'
        rows.append((qid, dict(QUEST_TYPE=qtype, KEY=key, SORT_INDEX=i, ICON=icon, BUTTON_ACTION=button,
                               REWARD_1=reward, REWARD_1_QTY=qty, PREVIOUS_QUEST=previous,
                               UNLOCK_REQUIREMENTS=unlock, COMPLETE_REQUIREMENTS=complete)))
    table('misc/queststats.tab', 'ID', enum('QuestColumn'), rows)
    reqs = [('TL%d' % n, dict(PROPERTY='TEAM_LEVEL', OPERATION='GREATER_OR_EQUAL', VALUE=n, PROGRESS_NUM='P',
                              PROGRESS_DENOM='V')) for n in (1, 3, 10, 12, 15, 20)]
    reqs.append(('VIP1', dict(PROPERTY='VIP_LEVEL', OPERATION='GREATER_OR_EQUAL', VALUE=1)))
    # the campaign's second level won (chapter and level count from 0)
    reqs.append(('WON_1_2', dict(PROPERTY='CAMPAIGN_STAGE_WINS', OPERATION='GREATER_OR_EQUAL', VALUE=1, PROGRESS_NUM='P',
                                 PROGRESS_DENOM='V', CAMPAIGN_TYPE='NORMAL', CAMPAIGN_CHAPTER=0, CAMPAIGN_LEVEL=1)))
    reqs.append(('NOON', dict(PROPERTY='USER_TZ_TIME_OF_DAY', OPERATION='GREATER_OR_EQUAL', VALUE='12*H')))
    reqs += [('HEROES%d' % n, dict(PROPERTY='HERO_COUNT', OPERATION='GREATER_OR_EQUAL', VALUE=n, EXTRA='ALL',
                                        PROGRESS_NUM='P', PROGRESS_DENOM='V'))
             for n in (5, 10)]
    reqs.append(('NOT_COMPLETED', dict(PROPERTY='QUEST_COMPLETION_COUNT', OPERATION='ZERO', EXTRA='CURRENT')))
    reqs.append(('PREVIOUS_COMPLETED', dict(PROPERTY='QUEST_COMPLETION_COUNT', OPERATION='GREATER_OR_EQUAL', VALUE=1,
                                            EXTRA='PREVIOUS')))
    reqs.append(('NOT_COMPLETED_TODAY', dict(PROPERTY='QUEST_LAST_COMPLETED', OPERATION='NOT_SAME_DAY', VALUE='U',
                                             EXTRA='CURRENT')))
    table('misc/questreqstats.tab', 'ID', enum('ConditionParam'), reqs)


# ---------------------------------------------------------------- modes
def mode_tables():
    kinds = dict(cavesEnemies=('THE_MOUNTAIN_CAVES', 'mountain'), summitEnemies=('THE_MOUNTAIN_SUMMIT', 'mountain'),
                 magicChallengeEnemies=('CHALLENGES_MAGIC_IMMUNE', 'challenges'),
                 physicalChallengeEnemies=('CHALLENGES_PHYS_IMMUNE', 'challenges'),
                 dragonChallengeEnemies=('CHALLENGES_DRAGON', 'challenges'))
    cols = enum('EnemyStatField')
    for name, (kind, folder) in kinds.items():
        rows = []
        for t in range(6):
            if name.startswith('dragon'):
                pool = [d for d in DRAGONS if d in UNIT]
            elif name.startswith('magic'):
                pool = [u for u in ('NPC_ICE_GOLEM', 'NPC_MYSTIC_WILDLING', 'NPC_FIRE_IMP') if u in UNIT]
            elif name.startswith('physical'):
                pool = [u for u in ('NPC_CRYSTAL_GOLEM', 'NPC_WILDLING_SNIPER', 'NPC_STONE_IMP') if u in UNIT]
            else:
                pool = ENEMIES[(t + (0 if name.startswith('caves') else 3)) % len(ENEMIES)]
            stage = lambda s: ','.join(pool[(t + s + i) % len(pool)] for i in range(2 + (t + s) % 3))
            rows.append((t, dict(ENEMY_LEVEL=10 + t * 10, ENEMY_STARS=1 + t // 2, ENEMY_RARITY=GEAR_RARITIES[min(t * 2, 9)],
                                 EXP_REWARD=20 * (t + 1), ENVIRONMENT=kind if kind in LEVEL_KIND else 'CH1_COMBAT_1',
                                 STAGE_ONE=stage(0), STAGE_TWO=stage(1), STAGE_THREE=stage(2))))
        table('%s/%s.tab' % (folder, name), 'TIER', cols, rows)
    loot = dict(cavesLoot=existing('EXP_VIAL', 'EXP_FLASK', 'EXP_PHILTER'),
                summitLoot=existing('VOID_DUST', 'SHIMMER_DUST', 'PRIMAL_ESSENCE'),
                magicChallengeLoot=gear_of('GREEN') + gear_of('BLUE')[:2],
                physicalChallengeLoot=gear_of('GREEN_1') + gear_of('BLUE_1')[:2],
                dragonChallengeLoot=gear_of('PURPLE')[:4] + existing('RAID_TICKET'))
    for name, items in loot.items():
        folder = 'mountain' if name in ('cavesLoot', 'summitLoot') else 'challenges'
        rows = [(t, {it: (str(1 + t // 2) if (t + j) % 2 == 0 else '0') for j, it in enumerate(items)}) for t in range(6)]
        table('%s/%s.tab' % (folder, name), 'TIER', items, rows)
    table('expedition/expeditionMatchmaking.tab', 'STAGE', enum('MatchmakingField'),
          [(k, dict(UP_POWER_DELTA=1.0 + 0.05 * k, DOWN_POWER_DELTA=0.1 * (k % 3), UP_BACKOFF=0.1, DOWN_BACKOFF=0.1))
           for k in range(15)])
    table('expedition/expeditionRewards.tab', 'STAGE', ['GOLD', 'NUM_ITEMS'],
          [(k, dict(GOLD=str(1000 * (k + 1)), NUM_ITEMS=1 + k // 5)) for k in range(15)])
    table('crypt/cryptRaidMatchmaking.tab', 'WAVE_TIER', enum('MatchmakingStatType'),
          [('%d_%d' % (w, t), dict(BASE_VALUE=str(1000 * w * t), UP_POWER_DELTA=1.1, DOWN_POWER_DELTA=0.1,
                                   UP_BACKOFF=0.1, DOWN_BACKOFF=0.1)) for w in range(1, 6) for t in range(1, 4)])


# ---------------------------------------------------------------- text bundles
SMALL = {'A', 'AN', 'THE', 'OF', 'TO', 'IN', 'ON', 'AT', 'FOR', 'AND', 'OR', 'BY', 'WITH'}
ACRONYMS = {'VIP', 'XP', 'HP', 'ID', 'FB', 'OK', 'NPC', 'PVP', 'UI', 'FAQ', 'URL'}


def words(key):
    key = re.sub(r'([a-z0-9])([A-Z])', r'\1_\2', key)
    parts = [p for p in re.split(r'[_\s]+', key) if p]
    out = []
    for i, p in enumerate(parts):
        up = p.upper()
        if up in ACRONYMS:
            out.append(up)
        elif i and up in SMALL:
            out.append(p.lower())
        else:
            out.append(p.capitalize())
    return ' '.join(out)


def props(name, entries):
    lines = ['# English text for the "%s" bundle; keys are the ones the game asks for.' % name]
    for k, v in entries:
        v = v.replace('\\', '\\\\').replace('\n', '\\n')
        if v.startswith(' '):
            v = '\\' + v
        lines.append('%s=%s' % (k.replace(' ', '\\ ').replace(':', '\\:').replace('=', '\\='), v))
    write(L10N + name + '.properties', '\n'.join(lines) + '\n')


SUFFIXES = ('_FORMAT', '_BUTTON', '_TEXT', '_TITLE', '_LABEL', '_HEADER', '_HEADING', '_DISPLAY', '_VALUE', '_X')
NUMBER_UNITS = {'THOUSAND_NUMBER': '%sK', 'MILLION_NUMBER': '%sM', 'BILLION_NUMBER': '%sB'}
# keys whose wording can't come from the key: callers pass markup colour names among the values
# (the colour tints the value it names), or the values go in another order than the key's words
FORMATS = {'TEAM_LEVEL_LOCKED': '%s opens at team level %s',         # feature, level
           'CUSTOM_FRACTION': '[%3$s]%1$s[]/%2$s',                   # value, cap, value's colour
           'CUSTOM_FRACTION_TWO_TONE': '[%3$s]%1$s[][%4$s]/%2$s[]',  # value, cap, value's and cap's colours
           'YOU_HAVE_COLORED': 'You have [%2$s]%1$s[]',              # count, colour
           'CONFIRM_PURCHASE_PROMPT': 'Spend [%1$s]%2$s[] %3$s',     # colour, cost, resource
           'ELITE_CHANCES_LEFT': 'Chances left: [%1$s]%2$s/%3$s[]'}  # colour, chances, limit


def generic_text(key, n):
    """Plain English for a generic key: its words, less a trailing kind word, with n placeholders."""
    if key in FORMATS:
        return FORMATS[key]
    if key in NUMBER_UNITS and n >= 1:
        return NUMBER_UNITS[key]
    if key.endswith('FRACTION') and n >= 2:
        return '/'.join(['%s'] * n)
    stem = key
    for suffix in SUFFIXES:
        if stem.endswith(suffix) and len(stem) > len(suffix):
            stem = stem[:-len(suffix)]
            break
    text = words(stem)
    if stem.endswith('_ELLIPSIS'):
        text = words(stem[:-len('_ELLIPSIS')]) + '...'
    if n <= 0:
        return text
    return text + ' ' + ' / '.join(['%s'] * n)


def format_args():
    """Least argument count of each generic key passed to format()."""
    counts = {}
    for text in java_files().values():
        for m in re.finditer(r'TextKeys\.(\w+)\s*\.format\(', text):
            i, depth, n, seen = m.end() - 1, 0, 0, False
            instr = False
            # format(new Object[]{a, b}) passes the array's elements
            level = 2 if re.match(r'\(\s*new\s+Object\s*\[\s*\]\s*\{', text[i:]) else 1
            while i < len(text):
                c = text[i]
                if instr:
                    if c == '\\':
                        i += 2
                        continue
                    if c == '"':
                        instr = False
                elif c == '"':
                    instr = True
                    seen = True
                elif c in '([{':
                    depth += 1
                elif c in ')]}':
                    depth -= 1
                    if depth == 0:
                        break
                elif c == ',' and depth == level:
                    n += 1
                elif not c.isspace() and depth >= 1:
                    seen = True
                i += 1
            args = n + 1 if seen else 0
            counts[m.group(1)] = min(args, counts.get(m.group(1), args))
    return counts


def generic_bundle():
    src = java_files()[os.path.join(JAVA, PKG + 'text/TextKeys.java')]
    fields = re.findall(r'LazyString\s+(\w+)\s*=\s*new\s+LazyString\("([^"]*)"\)', src)
    args = format_args()
    keys = {}
    for field, key in fields:
        keys[key] = generic_text(key, args.get(field, 0))
    # fields the code names that TextKeys does not declare yet: their key is the field name in capitals
    declared = {f for f, _ in fields}
    for text in java_files().values():
        for f in re.findall(r'TextKeys\.(\w+)', text):
            if f not in declared and len(f) > 2:
                key = re.sub(r'([a-z0-9])([A-Z])', r'\1_\2', f).upper()
                keys.setdefault(key, generic_text(key, args.get(f, 0)))
    for c in CURRENCY:
        keys['RESOURCE_' + c] = words(c)
    for b in enum('BonusType'):
        keys['VIP_FEATURE_' + b] = 'VIP %s: ' + words(b)
        keys['VIP_DAILY_' + b] = 'Daily at VIP %s: ' + words(b)
    for t in enum('Tier'):
        keys['MODE_DIFFICULTY_' + t] = 'Difficulty ' + str(enum('Tier').index(t) + 1)
    for u in enum('Unlockable'):
        keys['UNLOCKABLE_' + u] = words(u)
    for m in BATTLE_MODE:
        keys['GAME_MODE_' + m] = words(m)
        keys['GAME_MODE_DESCRIPTION_' + m] = 'Fight through ' + words(m).lower()
        keys['GAME_MODE_DESCRIPTION_%s_LONG' % m] = 'Fight through %s and win its rewards.' % words(m).lower()
    for m in MERCHANT:
        keys[m + '_TRADER'] = words(m) + ' Trader'
    for e in enum('StatusEffect2'):
        keys[e] = words(e)
    for d in enum('CampaignDifficulty', 'com.prirevik.dragonslayer.arena') if has_enum('CampaignDifficulty') else ['NORMAL', 'ELITE']:
        keys[d + '_CAMPAIGN_CHAPTER_NAME'] = words(d) + ' Chapter %s'
    props('generic', sorted(keys.items()))


def has_enum(name):
    try:
        enum(name)
        return True
    except SystemExit:
        return False


def other_bundles():
    props('tips', [('TIP_%d' % i, t) for i, t in enumerate(TIPS)])
    skills = []
    for s in SKILL:
        if s == 'DEFAULT':
            continue
        unit = words(unit_of(s).replace('NPC_', ''))
        n = int(s.rsplit('_', 1)[1])
        name = unit + (' Attack' if n == 0 else ' Skill %d' % n)
        skills += [(s, name), (s + '_DESCRIPTION', 'A skill of the %s: strength <x>, lasts <duration>.' % unit),
                   (s + '_DELTA', '+<x>')]
    props('skills', skills)
    items = []
    for it in ITEM:
        if it == 'DEFAULT':
            continue
        items += [(it, words(it)), (it + '_DESCRIPTION', '%s (%s).' % (words(it), words(item_category(it)).lower()))]
    items += [('STAT_' + s, words(s)) for s in ITEM_STAT]
    props('items', items)
    units = []
    for u in UNIT:
        if u == 'DEFAULT':
            continue
        w = words(u.replace('NPC_', ''))
        units += [(u, w), (u + '_SHORT', w.split(' ')[-1]), (u + '_DESCRIPTION', 'The %s.' % w),
                  (u + '_SHORT_DESCRIPTION', words(INFO[u]['role']) if u in INFO else w)]
    props('units', units)
    camp = [('CHAPTER_%d' % c, 'Chapter %d' % (c + 1)) for c in range(CHAPTERS)]
    for d, step in (('NORMAL', 1), ('ELITE', 3)):
        for c in range(CHAPTERS):
            for l in range(0 if step == 1 else step, LEVELS, step):
                key = '%s_ch%d_lvl%d' % (d, c, l)
                camp += [(key, '%d-%d' % (c + 1, l + 1)), (key + '_DESCRIPTION', '%s stage %d-%d.' % (words(d), c + 1, l + 1))]
    props('campaign', camp)
    quests = [('DEFAULT_BUTTON', 'Go')]
    for q in QUESTS:
        quests += [(q[2], words(q[2].replace('QUEST_', ''))), (q[2] + '_DESC', words(q[2].replace('QUEST_', '')) + '.'),
                   (q[2] + '_BUTTON', 'Go')]
    props('quests', quests)
    props('time', [('DAYS', '%sd'), ('HOURS', '%sh'), ('MINUTES', '%sm'), ('SECONDS', '%ss')])
    errors = []
    for e in enum('ErrorCode'):
        text = words(e) + '.'
        if 'TEAM_LEVEL' in e and 'LOCK' in e:
            text = 'Reach team level %s first.'
        errors.append((e, text))
    props('errors', errors)
    props('products', [])
    props('names', [('prefix%d' % i, p) for i, p in enumerate(['Sir', 'Lady', 'Lord', 'Brave', 'Mighty'])] +
          [('name%d' % i, n) for i, n in enumerate(['Ash', 'Bram', 'Cody', 'Dax', 'Ember', 'Finn', 'Gwen', 'Hale',
                                                    'Iris', 'Jory', 'Kai', 'Lark', 'Milo', 'Nell', 'Orin', 'Pip'])])
    steps = tutorial_steps()
    for t in TUTORIAL:
        base = 'tutorial/' + t.lower().replace('_', '')
        props(base, [(k, words(k).capitalize() + '.') for k in sorted(steps.get(t, ()))] + (story() if t == 'STORY' else []))
        props(base + 'data', [])


# the story told before (at the last wave) and after (before the victory) the campaign levels the story
# act names, keyed by its "chapter_level" ids; the narrator is the act's own (the Unstable Understudy)
STORY = {
    '1_2': (['Goblins on the road already! Someone is stirring up the wild folk.',
             'Hold the line, team. I will keep my spells... mostly stable.'],
            ['That is the road clear.', 'The goblins fled toward the old keep. Let us follow them.']),
    '1_4': (['Careful: the one leading them is a hero, and its eyes glow with a dark light.'],
            ['It shook off the darkness as it fell. Something is possessing heroes!']),
    '1_8': (['Wildling archers hold the ridge. Keep the front row standing and push through.'],
            ['The ridge is ours. From up here I can see smoke all over the valley.']),
    '1_19': (['The master of the keep waits inside, possessed like the rest. Free it!'],
             ['The keep is free! But the darkness flowed out of it, east into the hills.']),
    '2_7': (['The hills are crawling with stone imps. They hit hard and fall slowly.'],
            ['Stone dust everywhere. That was a whole quarry of imps.']),
    '2_10': (['Another possessed hero blocks the pass. Free it, do not break it!'],
             ['Free again, and grateful. It says a voice in the dark gave it orders.']),
    '2_13': (['The goblins have dug tunnels under the hills. We bring them down from this side.'],
             ['The tunnels are down. Whoever leads them will have to come out in the open.']),
    '2_17': (['The voice again... I hear it too now. Stay close and do not listen to it.'],
             ['It is quiet. Too quiet. Let us move on before the voice comes back.']),
    '2_19': (['The chief of the hills waits at the top, and the dark voice speaks through it.'],
             ['The chief is free and the hills are safe. The trail leads south, into the fire lands.']),
    '3_4': (['Fire imps! Mind your eyebrows. And mine.'],
            ['Singed, but standing. The imps came down from the burning mountain.']),
    '3_7': (['A possessed hero commands the imps here. Its flames burn black.'],
            ['The black fire is out. The freed hero will guard this pass for us.']),
    '3_13': (['Stone imps and fire imps, fighting side by side now.'],
             ['Someone taught them to fight as one. These are no wild beasts any more.']),
    '3_19': (['At the heart of the mountain waits the master of the flames. Let us cool it down.'],
             ['The mountain sleeps again. In the ashes we found a mark: the claw of a dragon.']),
    '4_4': (['Crystal caves. The golems here shine, and their blows shatter shields.'],
            ['Pretty and dangerous. Just like my spells.']),
    '4_7': (['Snipers in the crystal towers. Rush them before they take aim.'],
            ['The towers are clear. The crystals hum whenever the dark voice speaks.']),
    '4_13': (['The crystals feed the darkness. Break the golems that guard them.'],
             ['The humming has stopped here. Only the deepest cave still sings.']),
    '4_19': (['In the deepest cave, a possessed hero holds the heart crystal.'],
             ['The heart crystal is broken and its keeper is free. Now north, to the ice.']),
    '5_4': (['Ice golems. Keep moving, or you will freeze where you stand.'],
            ['Brr. Remind me to learn a fire spell that works.']),
    '5_7': (['The mystic wildlings are weaving a storm. Stop the weavers first.'],
            ['The storm is breaking. The wildlings spoke of a dragon in the north.']),
    '5_13': (['A possessed hero leads the frozen march. Thaw it out!'],
             ['Free at last. It remembers a cold voice that calls itself the master.']),
    '5_19': (['The frozen fortress. The master left a guardian here.'],
             ['The fortress thaws. The trail of the master leads into the enchanted forest.']),
    '6_4': (['Sprites! They heal and strengthen whoever stands beside them. Strike them first.'],
            ['The forest is calmer. The sprites only did what the voice told them.']),
    '6_7': (['Troll blobs. Hit them hard, and hit them again: they mend fast.'],
            ['That was squishy. And sticky. Let us never speak of it.']),
    '6_13': (['The guardian of the forest is possessed. The trees themselves fight for it.'],
             ['The guardian is free, and the trees bow to us. Onward.']),
    '6_19': (['The heart of the forest. A servant of the master waits among the roots.'],
             ['The forest is free. Beyond it lie the burning wastes.']),
    '7_3': (['Inferno spiders. Their webs burn. Do not get caught!'],
            ['No burns this time. Well, hardly any.']),
    '7_4': (['The champion of the spiders guards the pass, possessed and furious.'],
            ['Free again. It says the master gathers an army at the old citadel.']),
    '7_10': (['Imps and spiders together. The army of the master grows bolder.'],
             ['They fall back to the citadel. We are close now.']),
    '7_16': (['The gates of the citadel. Break them, and the army inside falls apart.'],
             ['The gates are open! I can feel the power of the master from here.']),
    '7_19': (['The general of the master holds the citadel. Let us take it back.'],
             ['The citadel is ours, but the master fled to the frozen peaks. Of course it did.']),
    '8_4': (['The peaks are steep and the snipers see everything. Keep your heads down.'],
            ['The slope is clear. The master left guards all the way up.']),
    '8_10': (['A possessed hero waits on the ledge, with trolls at its back.'],
             ['Freed, and angry at the master. One more sword on our side.']),
    '8_19': (['The summit. The last guardian of the master stands between us and its lair.'],
             ['The summit is clear. Below us lies the lair of the dragon: the home of the master.']),
    '9_4': (['The lair. Everything the master ever turned is here. Stay together.'],
            ['One hall down. I hope the rest are smaller.']),
    '9_10': (['The spell of the master is woven into these walls. Break the mystic weavers.'],
             ['The walls grow dark. The spell is weakening.']),
    '9_16': (['The chosen heroes of the master stand in the last hall. Free them all.'],
             ['The last of the possessed are free. Only the master remains.']),
    '9_19': (['There it is: the master, the dragon behind it all. Every hero we freed stands with us.',
              'Now, slayer. End this!'],
             ['The master is beaten and the darkness lifts. The land is free, thanks to you!',
              'And my spells held. Mostly.']),
}


def story():
    """LEVEL_<n>_PRE_<k> and LEVEL_<n>_POST_<k>: the texts the story act asks for, n the level number
    its levelIds give the level."""
    act = java_files()[os.path.join(JAVA, PKG + 'game/tutorial/StageTutorialAct.java')]
    texts = []
    for level, n in re.findall(r'levelIds\.put\("(\d+_\d+)",\s*(\d+)\)', strip_comments(act)):
        for phase, lines in zip(('PRE', 'POST'), STORY[level]):
            texts += [('LEVEL_%s_%s_%d' % (n, phase, k + 1), line) for k, line in enumerate(lines)]
    return texts


def tutorial_steps():
    """Message ids that each tutorial's steps show, by tutorial type."""
    files = {p: t for p, t in java_files().items() if '/game/tutorial/' in p}
    def screen_type(path, seen=()):
        text = files.get(path, '')
        m = re.search(r'getScreenType\(\)\s*\{[^}]*TutorialType\.(\w+)', text)
        if m:
            return m.group(1)
        ext = re.search(r'extends\s+(\w+)', text)
        if ext:
            parent = os.path.join(os.path.dirname(path), ext.group(1) + '.java')
            if parent in files and parent not in seen:
                return screen_type(parent, seen + (path,))
        return None
    steps = {}
    for path, text in files.items():
        consts = dict(re.findall(r'String\s+(\w+)\s*=\s*"([^"]+)"', text))
        keys = set()
        for arg in re.findall(r'addMessage\(\s*\w+\s*,\s*("?[\w]+"?)', text):
            keys.add(arg.strip('"') if arg.startswith('"') else consts.get(arg, ''))
        keys.discard('')
        t = screen_type(path)
        if keys and t:
            steps.setdefault(t, set()).update(keys)
    return steps


TIPS = ['Heroes gain levels from experience potions.', 'Promote a hero with a full set of gear.',
        'Stars raise how fast a hero grows.', 'Elite stages drop soul stones.', 'Stamina refills over time.',
        'Skills cost gold to upgrade.', 'The fight pit pays out every evening.', 'Join a guild to hire mercenaries.',
        'Enchant gear with dust.', 'Raid tickets clear three-star stages at once.', 'Chests can hold whole heroes.',
        'Front-row heroes take the first hits.', 'Back-row heroes strike from afar.', 'Magic resistance stops spells.',
        'Armor stops blows.', 'Daily quests refresh each day.', 'VIP levels unlock perks.',
        'Expeditions keep your heroes\' wounds between fights.', 'The mountain opens on some days only.',
        'Challenges pit you against one kind of enemy.', 'Sell spare items for gold.', 'Craft better gear from parts.',
        'Energy fills when heroes hit or are hit.', 'A full energy bar lets a hero use its power.',
        'Auto-fight lets the heroes choose for themselves.', 'Hero power sums up all stats.',
        'The trader restocks several times a day.', 'Guild tokens buy guild gear.', 'Fight tokens buy fight pit gear.',
        'Expedition tokens buy expedition gear.', 'Soul stones summon or evolve heroes.',
        'Purple gear is the rarest.', 'Check the mail for rewards.', 'Team level raises the hero level cap.',
        'Alchemy turns diamonds into gold.', 'The crypt is raided together with the guild.',
        'A boss stage gives extra loot.', 'Replay stages to farm items.', 'Use the best heroes for each mode.',
        'Have fun!']

if __name__ == '__main__':
    unit_tables()
    skill_tables()
    item_tables()
    campaign_tables()
    chest_tables()
    arena_tables()
    misc_tables()
    mode_tables()
    generic_bundle()
    other_bundles()
    print('tables and bundles written under', RES)
