package com.prirevik.dragonslayer.action;

/**
 * Animation identifiers; AnimationAction passes each constant's name() to Spine as the animation
 * name.
 */
public enum AnimationName {

   idle,
   walk,
   attack,
   hit,
   victory,
   death,
   jump,
   kick,
   skill1,
   skill2,
   skill3,
   skill4,
   new_death,
   on_tap,
   disabled,
   active;
   private static AnimationName[] cachedValues = values();
}
