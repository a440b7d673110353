/*
 * Wraps another KeyListener so that the backspace and forward-delete keys are offered first to
 * EventSink.handleDeleteKey. When that handler consumes the key, the meta-key state is reset and
 * the wrapped listener never sees it. Every other key, and every key-up, other-key and meta-clear
 * call, is passed straight to the wrapped listener.
 */
package unnamed;

import android.text.Editable;
import android.text.method.KeyListener;
import android.text.method.MetaKeyKeyListener;
import android.view.KeyEvent;
import android.view.View;

public final class KeyListenerWrapper implements KeyListener {
   public final KeyListener wrappedListener;

   public KeyListenerWrapper(KeyListener kl) {
      this.wrappedListener = kl;
   }

   @Override
   public final int getInputType() {
      return this.wrappedListener.getInputType();
   }

   @Override
   public final boolean onKeyDown(View view, Editable content, int keyCode, KeyEvent keyEvent) {
      boolean handled;
      // 67 is KeyEvent.KEYCODE_DEL and 112 is KEYCODE_FORWARD_DEL; the boolean passed to
      // handleDeleteKey is true only for forward delete.
      if (keyCode != 67) {
         if (keyCode == 112) {
            handled = EventSink.handleDeleteKey(content, keyEvent, true);
         } else {
            handled = false;
         }
      } else {
         handled = EventSink.handleDeleteKey(content, keyEvent, false);
      }

      if (handled) {
         // Clearing the transient meta states here matches what the wrapped listener would have
         // done for a key it consumed itself.
         MetaKeyKeyListener.adjustMetaAfterKeypress(content);
         return true;
      } else {
         // Any key that was not handled, including an unhandled delete, falls back to the wrapped
         // listener.
         return this.wrappedListener.onKeyDown(view, content, keyCode, keyEvent);
      }
   }

   @Override
   public final boolean onKeyOther(View view, Editable text, KeyEvent event) {
      return this.wrappedListener.onKeyOther(view, text, event);
   }

   @Override
   public final boolean onKeyUp(View view, Editable content, int keyCode, KeyEvent event) {
      return this.wrappedListener.onKeyUp(view, content, keyCode, event);
   }

   @Override
   public final void clearMetaKeyState(View view, Editable content, int states) {
      this.wrappedListener.clearMetaKeyState(view, content, states);
   }
}
