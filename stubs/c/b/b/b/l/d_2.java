// Stand-in for Material's CircularRevealWidget under its obfuscated name (Material is not served
// here), with its reveal info, the property that animates it and the evaluator between two infos.
package c.b.b.b.l;

import android.animation.TypeEvaluator;
import android.util.Property;

public interface d_2 {
    e_2 getRevealInfo();

    void setRevealInfo(e_2 revealInfo);

    /** Reveal info: the circle's centre and radius. */
    class e_2 {
        public float a;
        public float b;
        public float c;

        public e_2(float centerX, float centerY, float radius) {
            this.a = centerX;
            this.b = centerY;
            this.c = radius;
        }
    }

    /** The widget's reveal info as an animatable property. */
    class c_2 extends Property<d_2, e_2> {
        public static final Property<d_2, e_2> a = new c_2();

        private c_2() {
            super(e_2.class, "circularReveal");
        }

        @Override
        public e_2 get(d_2 widget) {
            return widget.getRevealInfo();
        }

        @Override
        public void set(d_2 widget, e_2 value) {
            widget.setRevealInfo(value);
        }
    }

    /** Moves centre and radius linearly from one reveal info to the other. */
    class b_2 implements TypeEvaluator<e_2> {
        public static final TypeEvaluator<e_2> a = new b_2();

        @Override
        public e_2 evaluate(float fraction, e_2 start, e_2 end) {
            return new e_2(start.a + fraction * (end.a - start.a),
                    start.b + fraction * (end.b - start.b),
                    start.c + fraction * (end.c - start.c));
        }
    }
}
