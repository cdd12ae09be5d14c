// Distance-field text with a dark drop shadow below and right of the glyph. The glyph edge is
// smoothed over u_lower..u_upper; the shadow uses the wider band u_outlineShadowLower..u_upper.
#ifdef GL_ES
precision mediump float;
#endif
uniform sampler2D u_texture;
uniform float u_lower;
uniform float u_upper;
uniform float u_outlineShadowLower;
varying vec4 v_color;
varying vec2 v_texCoords;

const vec2 shadowOffset = vec2(-0.003, -0.004);

void main() {
    float glyph = smoothstep(u_lower, u_upper, texture2D(u_texture, v_texCoords).a);
    float shadow = smoothstep(u_outlineShadowLower, u_upper, texture2D(u_texture, v_texCoords + shadowOffset).a);
    float alpha = glyph + (1.0 - glyph) * shadow * 0.8;
    vec3 color = v_color.rgb * glyph / max(alpha, 0.001);
    gl_FragColor = vec4(color, v_color.a * alpha);
}
