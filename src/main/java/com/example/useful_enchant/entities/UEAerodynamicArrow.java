/*
 * An arrow that mirrors its server-side motion into the synced TRUE_MOTION vector whenever
 * m_20256_ runs there. Before each m_8119_ step, the client copy re-applies that vector. After the
 * parent step, the client recomputes yaw and pitch from the resulting motion. m_6453_ is
 * overridden to place the arrow straight at the given coordinates, ignoring the rotation, step
 * count and teleport arguments.
 */
package com.example.useful_enchant.entities;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/** サーバー側の速度をクライアントへ同期し、クライアント側では同期速度と向きで飛翔させる矢。 */
public class UEAerodynamicArrow extends Arrow {

    /**
     * Holds the last server motion as floats and starts as a zero vector, which m_8119_ reads as
     * no server value yet.
     */
    private static final EntityDataAccessor<Vector3f> TRUE_MOTION =
            SynchedEntityData.m_135353_(UEAerodynamicArrow.class, EntityDataSerializers.f_268676_);

    public UEAerodynamicArrow(EntityType<? extends UEAerodynamicArrow> type, Level level) {
        super((EntityType<? extends Arrow>) type, level);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(TRUE_MOTION, new Vector3f(0.0f, 0.0f, 0.0f));
    }

    @Override
    public void m_20256_(Vec3 motion) {
        super.m_20256_(motion);
        // Only the non-client side writes the synced vector. The client's own motion updates in
        // m_8119_ call super directly, so they never write back here.
        if (this.m_9236_() != null && !this.m_9236_().f_46443_) {
            this.f_19804_.m_135381_(TRUE_MOTION,
                    new Vector3f((float) motion.f_82479_, (float) motion.f_82480_, (float) motion.f_82481_));
        }
    }

    @Override
    public void m_8119_() {
        if (this.m_9236_().f_46443_) {
            Vector3f sv = this.f_19804_.m_135370_(TRUE_MOTION);
            // While the vector is still all zero, the client keeps its locally computed motion
            // instead of forcing the arrow to a standstill.
            if (sv.x != 0.0f || sv.y != 0.0f || sv.z != 0.0f) {
                super.m_20256_(new Vec3(sv.x, sv.y, sv.z));
            }
        }
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            Vec3 m = this.m_20184_();
            double horiz = Math.sqrt(m.f_82479_ * m.f_82479_ + m.f_82481_ * m.f_82481_);
            // The factor 57.29577951308232 equals 180/π. The same yaw and pitch are also stored in
            // f_19859_ and f_19860_.
            float ny = (float) (Mth.m_14136_(m.f_82479_, m.f_82481_) * 57.29577951308232);
            float nx = (float) (Mth.m_14136_(m.f_82480_, horiz) * 57.29577951308232);
            this.m_146922_(ny);
            this.m_146926_(nx);
            this.f_19859_ = ny;
            this.f_19860_ = nx;
        }
    }

    @Override
    public void m_6453_(double x, double y, double z, float yRot, float xRot, int steps, boolean teleport) {
        this.m_6034_(x, y, z);
    }
}
