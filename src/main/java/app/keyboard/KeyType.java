/*
 * Categories a key can belong to, stored in KeyModel.keyType.
 */
package app.keyboard;

/**
 * @description: Key Type
 */
public enum KeyType {
  NORMAL(),
  SPECIAL(),
  FUNCTION(),
  NUMBER(),
  SHIFT(),
  BACKSPACE(),
  SPACEBAR(),
  ENTER(),
  BLANK()
}
