attribute vec4 vPosition;
attribute vec4 vCoord;
uniform mat4 vMatrix;
uniform mat4 uSTMatrix;
varying vec2 textureCoordinate;

void main() {
    gl_Position = vMatrix * vPosition;
    textureCoordinate = (uSTMatrix * vec4(vCoord.x, 1.0 - vCoord.y, 0.0, 1.0)).xy;
}
