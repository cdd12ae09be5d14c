/*
 * Enumerates countries, each with a flag atlas path and one time zone ID set by the constructor.
 * The three-letter constant name doubles as the code returned by getCode. getContinent places each
 * constant in a Region through a switch on every call, since the region is not stored as a field.
 * The region depends only on which case lists the constant, not on the prefix of its zone ID, so
 * the two can disagree.
 */
package com.prirevik.dragonslayer.guild.ui;

/**
 * Each country pairs a flag atlas path with a single time zone ID. Where a country spans several
 * zones, only the one listed here is used. Some entries use fixed-offset IDs such as "Etc/GMT-1"
 * or "GMT", or abbreviations such as "IST", in place of region IDs. In the Etc form the sign is
 * reversed: "Etc/GMT+1" means UTC−1 and "Etc/GMT-5" means UTC+5.
 */
public enum Country {

    /**
     * values() and ordinal() follow this declaration order, which mostly runs by English country
     * name rather than by code; VGB, for example, sits after BRA. Reordering or inserting
     * constants shifts every later ordinal.
     */
    ALB("external_flags/albania", "Europe/Tirane"),
    AIA("external_flags/anguilla", "America/Anguilla"),
    ATG("external_flags/antigua_and_barbuda", "America/Antigua"),
    ARG("external_flags/argentina", "America/Argentina/Buenos_Aires"),
    ARM("external_flags/armenia", "Asia/Yerevan"),
    /**
     * The single zone chosen here is Lord_Howe, so any time derived for AUS uses that zone's
     * offset rather than one from another Australian city.
     */
    AUS("external_flags/australia", "Australia/Lord_Howe"),
    AUT("external_flags/austria", "Europe/Vienna"),
    AZE("external_flags/azerbaijan", "Asia/Baku"),
    BHS("external_flags/bahamas", "America/Nassau"),
    BHR("external_flags/bahrain", "Asia/Bahrain"),
    BRB("external_flags/barbados", "America/Barbados"),
    BLR("external_flags/belarus", "Europe/Minsk"),
    BEL("external_flags/belgium", "Europe/Brussels"),
    BLZ("external_flags/belize", "America/Belize"),
    BMU("external_flags/bermuda", "Atlantic/Bermuda"),
    BOL("external_flags/bolivia", "America/La_Paz"),
    BWA("external_flags/botswana", "Africa/Gaborone"),
    /**
     * The zone is America/Noronha, so BRA gets that zone's offset, not the Sao Paulo one.
     */
    BRA("external_flags/brazil", "America/Noronha"),
    VGB("external_flags/virgin_islands_british", "America/Tortola"),
    BGR("external_flags/bulgaria", "Europe/Sofia"),
    CMR("external_flags/cameroon", "Africa/Douala"),
    /**
     * America/St_Johns is the zone kept for CAN, so Canadian times follow that zone's offset.
     */
    CAN("external_flags/canada", "America/St_Johns"),
    CYM("external_flags/cayman_islands", "America/Cayman"),
    CAF("external_flags/central_african_republic", "Africa/Bangui"),
    CHL("external_flags/chile", "America/Santiago"),
    CHN("external_flags/china", "Asia/Shanghai"),
    COL("external_flags/colombia", "America/Bogota"),
    COD("external_flags/democratic_republic_of_the_congo", "Africa/Kinshasa"),
    CRI("external_flags/costa_rica", "America/Costa_Rica"),
    CIV("external_flags/cote_d_Ivoire", "Africa/Abidjan"),
    CUB("external_flags/cuba", "America/Havana"),
    CYP("external_flags/cyprus", "Asia/Nicosia"),
    CZE("external_flags/czech_republic", "Europe/Prague"),
    DNK("external_flags/denmark", "Europe/Copenhagen"),
    DMA("external_flags/dominica", "America/Dominica"),
    DOM("external_flags/dominican_republic", "America/Santo_Domingo"),
    ECU("external_flags/ecuador", "America/Guayaquil"),
    EGY("external_flags/egypt", "Africa/Cairo"),
    SLV("external_flags/el_salvador", "America/El_Salvador"),
    /**
     * Applying the reversed Etc sign to this entry, Etc/GMT-1 puts GNQ at UTC+1.
     */
    GNQ("external_flags/equatorial_guinea", "Etc/GMT-1"),
    EST("external_flags/estonia", "Europe/Tallinn"),
    ETH("external_flags/ethiopia", "Africa/Addis_Ababa"),
    FIN("external_flags/finland", "Europe/Helsinki"),
    FRA("external_flags/france", "Europe/Paris"),
    GUF("external_flags/french_guiana", "America/Cayenne"),
    DEU("external_flags/germany", "Europe/Berlin"),
    GIB("external_flags/gibraltar", "Europe/Gibraltar"),
    GRC("external_flags/greece", "Europe/Athens"),
    GRL("external_flags/greenland", "America/Godthab"),
    GRD("external_flags/grenada", "America/Grenada"),
    GUM("external_flags/guam", "Pacific/Guam"),
    GTM("external_flags/guatemala", "America/Guatemala"),
    /**
     * GIN, GNB and ISL all share the bare "GMT" ID, so they always get the same offset.
     */
    GIN("external_flags/guinea", "GMT"),
    GNB("external_flags/guinea_bissau", "GMT"),
    GUY("external_flags/guyana", "America/Guyana"),
    /**
     * Etc/GMT+5 puts HTI at UTC−5 under the reversed sign rule.
     */
    HTI("external_flags/haiti", "Etc/GMT+5"),
    HND("external_flags/honduras", "America/Tegucigalpa"),
    HKG("external_flags/hong_kong", "Asia/Hong_Kong"),
    HUN("external_flags/hungary", "Europe/Budapest"),
    ISL("external_flags/iceland", "GMT"),
    /**
     * IND is the only entry given a three-letter abbreviation other than GMT. How "IST" resolves
     * depends on the time zone API that reads timeZoneId.
     */
    IND("external_flags/india", "IST"),
    IDN("external_flags/indonesia", "Asia/Jakarta"),
    IRL("external_flags/ireland", "Europe/Dublin"),
    ISR("external_flags/israel", "Asia/Jerusalem"),
    ITA("external_flags/italy", "Europe/Rome"),
    JAM("external_flags/jamaica", "America/Jamaica"),
    JPN("external_flags/japan", "Asia/Tokyo"),
    JOR("external_flags/jordan", "Asia/Amman"),
    KAZ("external_flags/kazakhstan", "Asia/Almaty"),
    KEN("external_flags/kenya", "Africa/Nairobi"),
    KOR("external_flags/korea_south", "Asia/Seoul"),
    KWT("external_flags/kuwait", "Asia/Kuwait"),
    LVA("external_flags/latvia", "Europe/Riga"),
    LIE("external_flags/liechtenstein", "Europe/Vaduz"),
    LTU("external_flags/lithuania", "Europe/Vilnius"),
    LUX("external_flags/luxembourg", "Europe/Luxembourg"),
    MAC("external_flags/macao", "Asia/Macao"),
    MKD("external_flags/macedonia", "Europe/Skopje"),
    MDG("external_flags/madagascar", "Indian/Antananarivo"),
    MYS("external_flags/malaysia", "Asia/Kuala_Lumpur"),
    MDV("external_flags/maldives", "Indian/Maldives"),
    MLI("external_flags/mali", "Africa/Bamako"),
    MLT("external_flags/malta", "Europe/Malta"),
    MTQ("external_flags/martinique", "America/Martinique"),
    MEX("external_flags/mexico", "America/Mexico_City"),
    MDA("external_flags/moldova", "Europe/Chisinau"),
    MCO("external_flags/monaco", "Europe/Monaco"),
    MSR("external_flags/montserrat", "America/Montserrat"),
    MNE("external_flags/montenegro", "Europe/Podgorica"),
    MAR("external_flags/morocco", "Africa/Casablanca"),
    MOZ("external_flags/mozambique", "Africa/Maputo"),
    NAM("external_flags/namibia", "Africa/Windhoek"),
    NPL("external_flags/nepal", "Asia/Kathmandu"),
    NLD("external_flags/netherlands", "Europe/Amsterdam"),
    NZL("external_flags/new_zealand", "Pacific/Auckland"),
    NIC("external_flags/nicaragua", "America/Managua"),
    NER("external_flags/niger", "Africa/Niamey"),
    NOR("external_flags/norway", "Europe/Oslo"),
    OMN("external_flags/oman", "Asia/Muscat"),
    /**
     * PSE and ISR share Asia/Jerusalem, so both report identical local times.
     */
    PSE("external_flags/palestinian_territory", "Asia/Jerusalem"),
    PAN("external_flags/panama", "America/Panama"),
    PRY("external_flags/paraguay", "America/Asuncion"),
    PER("external_flags/peru", "America/Lima"),
    PHL("external_flags/philippines", "Asia/Manila"),
    POL("external_flags/poland", "Europe/Warsaw"),
    PRT("external_flags/portugal", "Europe/Lisbon"),
    PRI("external_flags/puerto_rico", "America/Puerto_Rico"),
    QAT("external_flags/qatar", "Asia/Qatar"),
    ROU("external_flags/romania", "Europe/Bucharest"),
    RUS("external_flags/russia", "Europe/Moscow"),
    RWA("external_flags/rwanda", "Africa/Kigali"),
    LCA("external_flags/saint_lucia", "America/St_Lucia"),
    MAF("external_flags/saint_martin", "America/Marigot"),
    /**
     * Etc/GMT+3 means UTC−3 for SPM.
     */
    SPM("external_flags/saint_pierre_and_miquelon", "Etc/GMT+3"),
    VCT("external_flags/saint_vincent_and_the_grenadines", "America/St_Vincent"),
    SAU("external_flags/saudi_arabia", "Asia/Riyadh"),
    SEN("external_flags/senegal", "Africa/Dakar"),
    SGP("external_flags/singapore", "Asia/Singapore"),
    SVK("external_flags/slovakia", "Europe/Bratislava"),
    SVN("external_flags/slovenia", "Europe/Ljubljana"),
    SOM("external_flags/somalia", "Africa/Mogadishu"),
    ZAF("external_flags/south_africa", "Africa/Johannesburg"),
    ESP("external_flags/spain", "Europe/Madrid"),
    LKA("external_flags/sri_lanka", "Asia/Colombo"),
    SWE("external_flags/sweden", "Europe/Stockholm"),
    CHE("external_flags/switzerland", "Europe/Zurich"),
    TWN("external_flags/republic_of_china", "Asia/Taipei"),
    TZA("external_flags/tanzania", "Africa/Dar_es_Salaam"),
    THA("external_flags/thailand", "Asia/Bangkok"),
    TTO("external_flags/trinidad_and_tobago", "America/Port_of_Spain"),
    TUN("external_flags/tunisia", "Africa/Tunis"),
    /**
     * The zone ID starts with Asia/, yet getContinent returns EUROPE for TUR. The same split
     * applies to CYP with Asia/Nicosia.
     */
    TUR("external_flags/turkey", "Asia/Istanbul"),
    TCA("external_flags/turks_and_caicos_islands", "America/Grand_Turk"),
    UGA("external_flags/uganda", "Africa/Kampala"),
    UKR("external_flags/ukraine", "Europe/Kiev"),
    ARE("external_flags/united_arab_emirates", "Asia/Dubai"),
    GBR("external_flags/united_kingdom", "Europe/London"),
    /**
     * America/Chicago is the one zone used for USA.
     */
    USA("external_flags/united_states_of_america", "America/Chicago"),
    URY("external_flags/uruguay", "America/Montevideo"),
    VEN("external_flags/venezuela", "America/Caracas"),
    VNM("external_flags/vietnam", "Asia/Saigon"),
    /**
     * VIR reuses PRI's America/Puerto_Rico zone. The semicolon closes the constant list, so new
     * countries go before it.
     */
    VIR("external_flags/virgin_islands_us", "America/Puerto_Rico");

    /**
     * Atlas region path for the flag. Every entry shown starts with "external_flags/".
     */
    public String flagPath;
    /**
     * Zone ID string exactly as listed, which may be a region ID, an Etc offset or an
     * abbreviation.
     */
    public String timeZoneId;

    Country(String flagPath, String timeZoneId) {
        this.flagPath = flagPath;
        this.timeZoneId = timeZoneId;
    }

    /**
     * Because name() returns the constant's identifier, renaming a constant changes its code.
     * Country.valueOf(code) maps a code back to its constant and throws IllegalArgumentException
     * for an unknown one.
     */
    public String getCode() {
        return name();
    }

    /**
     * Every non-American constant is named in one of the explicit case groups, and the rest fall
     * through to the default. Adding a constant without listing it here therefore makes it report
     * AMERICAS.
     */
    public Region getContinent() {
        switch (this) {
        case KEN:
        case MDG:
        case MOZ:
        case TZA:
        case UGA:
        case ETH:
        case RWA:
        case SOM:
        case CMR:
        case CAF:
        case GNQ:
        case COD:
        case EGY:
        case MAR:
        case TUN:
        case BWA:
        case ZAF:
        case NAM:
        case CIV:
        case GIN:
        case GNB:
        case MLI:
        case NER:
        case SEN:
            // Case labels without a break share this return, so each listed constant yields
            // AFRICA.
            return Region.AFRICA;

        case ARM:
        case AZE:
        case CHN:
        case HKG:
        case IND:
        case IDN:
        case JPN:
        case KOR:
        case MYS:
        case PHL:
        case SGP:
        case LKA:
        case TWN:
        case THA:
        case VNM:
        case KAZ:
        case MDV:
        case MAC:
        case NPL:
            // Includes ARM and AZE, whose zones are Asia/Yerevan and Asia/Baku.
            return Region.ASIA;

        case ISL:
        case ALB:
        case LIE:
        case MKD:
        case MDA:
        case MCO:
        case MNE:
        case NOR:
        case RUS:
        case CHE:
        case TUR:
        case UKR:
        case BLR:
        case GIB:
        case AUT:
        case BEL:
        case BGR:
        case CYP:
        case CZE:
        case DNK:
        case EST:
        case FIN:
        case FRA:
        case DEU:
        case GRC:
        case HUN:
        case IRL:
        case ITA:
        case LVA:
        case LTU:
        case LUX:
        case MLT:
        case NLD:
        case POL:
        case PRT:
        case ROU:
        case SVK:
        case SVN:
        case ESP:
        case SWE:
        case GBR:
            // Also covers RUS, TUR, CYP and GIB, so European grouping here ignores where the zone
            // IDs point.
            return Region.EUROPE;

        case BHR:
        case ISR:
        case JOR:
        case KWT:
        case OMN:
        case PSE:
        case QAT:
        case SAU:
        case ARE:
            // Gulf and Levant entries have their own region, even though their zone IDs all start
            // with Asia/.
            return Region.MIDDLE_EAST;

        case AUS:
        case GUM:
        case NZL:
            // GUM counts as OCEANIA even though its zone ID uses the Pacific/ prefix, as NZL's
            // does.
            return Region.OCEANIA;

        // Catches every constant not listed above, including all Caribbean and Atlantic entries
        // such as BMU, SPM and GRL.
        default:
            return Region.AMERICAS;
        }
    }
}
