// Fragment shader of the effect variants. Each EffectKey of a variant is defined ("#define
// ALPHA_ATLAS" ...) in front of this text; with none defined it is the plain sprite shader.
//   ALPHA_ATLAS  the page's alpha is the sprite's cut-out; u_alphaAtlasDisable = 1 turns it into a
//                hard silhouette (used for outlines)
//   RENDER_TYPE  u_renderType picks the look: 0 normal, 1 desaturated, 2 brightened
//   DARKEN       darkens by u_darkenAlpha (0 none .. 1 most)
//   DESATURATE   always grey
//   ALPHA_TEST   drops nearly transparent fragments
#ifdef GL_ES
precision mediump float;
#endif
uniform sampler2D u_texture;
varying vec4 v_color;
varying vec2 v_texCoords;
#ifdef ALPHA_ATLAS
uniform float u_alphaAtlasDisable;
#endif
#ifdef RENDER_TYPE
uniform float u_renderType;
#endif
#ifdef DARKEN
uniform float u_darkenAlpha;
#endif

const vec3 luminance = vec3(0.299, 0.587, 0.114);

void main() {
    vec4 texel = texture2D(u_texture, v_texCoords);
    vec3 color = texel.rgb;
    float alpha = texel.a;
#ifdef ALPHA_ATLAS
    alpha = mix(alpha, step(0.01, alpha), u_alphaAtlasDisable);
#endif
#ifdef RENDER_TYPE
    float grey = dot(color, luminance);
    if (u_renderType > 1.5) {
        color = min(color * 1.4 + 0.1, vec3(1.0));
    } else if (u_renderType > 0.5) {
        color = vec3(grey);
    }
#endif
#ifdef DESATURATE
    color = vec3(dot(color, luminance));
#endif
#ifdef DARKEN
    color = color * (1.0 - 0.65 * u_darkenAlpha);
#endif
    vec4 result = v_color * vec4(color, alpha);
#ifdef ALPHA_TEST
    if (result.a < 0.1) {
        discard;
    }
#endif
    gl_FragColor = result;
}
