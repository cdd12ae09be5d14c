// Iris: brightens the sprite, most at the centre of the screen and fading towards the edges, like
// light through an iris.
#ifdef GL_ES
precision mediump float;
#endif
uniform sampler2D u_texture;
varying vec4 v_color;
varying vec2 v_texCoords;

void main() {
    vec4 texel = texture2D(u_texture, v_texCoords);
    vec2 centred = gl_FragCoord.xy / 1024.0 - 0.5;
    float glow = 0.5 * (1.0 - clamp(length(centred) * 1.4, 0.0, 1.0));
    gl_FragColor = v_color * vec4(min(texel.rgb * (1.0 + glow) + glow * 0.2, vec3(1.0)), texel.a);
}
